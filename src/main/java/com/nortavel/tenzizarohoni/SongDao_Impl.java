/*
 * Implements SongDao against the Room database: one write that sets a song row's favourite flag,
 * and four reads of the SONG table that each return LiveData. The write uses a reusable shared
 * statement inside its own transaction. Each read binds its arguments once, then hands a Callable
 * to the database's invalidation tracker. The tracker runs the query and runs it again whenever
 * SONG is written, so a favourite update sends fresh lists to every active observer. All four
 * reads turn rows into SongEntity objects the same way, looking up column indexes by name before
 * walking the cursor.
 */
package com.nortavel.tenzizarohoni;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SongDao_Impl implements SongDao {
  // Database that every statement and query here runs against; it also supplies the invalidation
  // tracker behind the LiveData reads.
  private final RoomDatabase __db;

  // Compiled once per DAO instance and reused across calls; each acquire must be paired with a
  // release, as updateFavourite does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFavourite;

  public SongDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholder 1 takes the new favourite value and placeholder 2 the row _id.
    this.__preparedStmtOfUpdateFavourite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE SONG SET song_Favourite =? WHERE _id = ?";
        return _query;
      }
    };
  }

  @Override
  public void updateFavourite(final int fv, final int id) {
    // Rejects use inside a suspending transaction, since this method blocks on the database.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavourite.acquire();
    // Bind order must match the placeholders: fv fills song_Favourite and id the WHERE clause. For
    // example, updateFavourite(1, 42) sets the flag of row 42, and an id with no row changes
    // nothing.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, fv);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    // The update is committed only if setTransactionSuccessful runs before endTransaction; a throw
    // from executeUpdateDelete skips it, so the row is left unchanged.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement is free for the next call even when the update
      // throws.
      __preparedStmtOfUpdateFavourite.release(_stmt);
    }
  }

  @Override
  public LiveData<List<SongEntity>> getSongEntity() {
    final String _sql = "SELECT * FROM SONG";
    // The query takes no arguments, so it is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches SONG and runs the callable again after writes to it; false means the
    // query is not wrapped in a transaction. SQLite table names ignore case, so SONG matches the
    // entity's Song table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"SONG"}, false, new Callable<List<SongEntity>>() {
      @Override
      public List<SongEntity> call() throws Exception {
        // The same bound statement runs on every invalidation; the cursor is closed in finally
        // even if a column lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by column name once, before the loop, and throw if the result
          // lacks any of these columns.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfSongNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "song_Number");
          final int _cursorIndexOfSongTitleSwahili = CursorUtil.getColumnIndexOrThrow(_cursor, "song_TitleSwahili");
          final int _cursorIndexOfSongTitleEnglish = CursorUtil.getColumnIndexOrThrow(_cursor, "song_TitleEnglish");
          final int _cursorIndexOfSongLyrics = CursorUtil.getColumnIndexOrThrow(_cursor, "song_Lyrics");
          final int _cursorIndexOfSongDoh = CursorUtil.getColumnIndexOrThrow(_cursor, "song_Doh");
          final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "song_Favourite");
          final int _cursorIndexOfHasTone = CursorUtil.getColumnIndexOrThrow(_cursor, "has_tone");
          // Sized to the row count; with no rows the loop is skipped and an empty list, not null,
          // is delivered.
          final List<SongEntity> _result = new ArrayList<SongEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SongEntity _item;
            final int _tmpSongNumber;
            _tmpSongNumber = _cursor.getInt(_cursorIndexOfSongNumber);
            final String _tmpSongTitleSwahili;
            _tmpSongTitleSwahili = _cursor.getString(_cursorIndexOfSongTitleSwahili);
            final String _tmpSongTitleEnglish;
            _tmpSongTitleEnglish = _cursor.getString(_cursorIndexOfSongTitleEnglish);
            final String _tmpSongLyrics;
            _tmpSongLyrics = _cursor.getString(_cursorIndexOfSongLyrics);
            final String _tmpSongDoh;
            _tmpSongDoh = _cursor.getString(_cursorIndexOfSongDoh);
            final int _tmpFavourite;
            _tmpFavourite = _cursor.getInt(_cursorIndexOfFavourite);
            final int _tmpHasTone;
            _tmpHasTone = _cursor.getInt(_cursorIndexOfHasTone);
            // The constructor takes no id, so the primary key is set afterwards through setId.
            _item = new SongEntity(_tmpSongNumber,_tmpSongTitleSwahili,_tmpSongTitleEnglish,_tmpSongLyrics,_tmpSongDoh,_tmpFavourite,_tmpHasTone);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the query only when the callable is collected, because it must stay bound for
        // every later run of call().
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<SongEntity>> getFavouriteSong() {
    // Matches only rows whose flag is exactly 1; 0 or any other value is left out.
    final String _sql = "SELECT * FROM SONG WHERE song_Favourite = 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"SONG"}, false, new Callable<List<SongEntity>>() {
      @Override
      public List<SongEntity> call() throws Exception {
        // Mapping is the same as in getSongEntity; a change to the column set has to be made in
        // all four readers.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfSongNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "song_Number");
          final int _cursorIndexOfSongTitleSwahili = CursorUtil.getColumnIndexOrThrow(_cursor, "song_TitleSwahili");
          final int _cursorIndexOfSongTitleEnglish = CursorUtil.getColumnIndexOrThrow(_cursor, "song_TitleEnglish");
          final int _cursorIndexOfSongLyrics = CursorUtil.getColumnIndexOrThrow(_cursor, "song_Lyrics");
          final int _cursorIndexOfSongDoh = CursorUtil.getColumnIndexOrThrow(_cursor, "song_Doh");
          final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "song_Favourite");
          final int _cursorIndexOfHasTone = CursorUtil.getColumnIndexOrThrow(_cursor, "has_tone");
          final List<SongEntity> _result = new ArrayList<SongEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SongEntity _item;
            final int _tmpSongNumber;
            _tmpSongNumber = _cursor.getInt(_cursorIndexOfSongNumber);
            final String _tmpSongTitleSwahili;
            _tmpSongTitleSwahili = _cursor.getString(_cursorIndexOfSongTitleSwahili);
            final String _tmpSongTitleEnglish;
            _tmpSongTitleEnglish = _cursor.getString(_cursorIndexOfSongTitleEnglish);
            final String _tmpSongLyrics;
            _tmpSongLyrics = _cursor.getString(_cursorIndexOfSongLyrics);
            final String _tmpSongDoh;
            _tmpSongDoh = _cursor.getString(_cursorIndexOfSongDoh);
            final int _tmpFavourite;
            _tmpFavourite = _cursor.getInt(_cursorIndexOfFavourite);
            final int _tmpHasTone;
            _tmpHasTone = _cursor.getInt(_cursorIndexOfHasTone);
            _item = new SongEntity(_tmpSongNumber,_tmpSongTitleSwahili,_tmpSongTitleEnglish,_tmpSongLyrics,_tmpSongDoh,_tmpFavourite,_tmpHasTone);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<SongEntity>> getSpecificSong(final int songNumber) {
    // Filters by song_Number, not by the _id key, so the result is a list: empty when no song has
    // that number, or several rows if the number repeats.
    final String _sql = "SELECT * FROM SONG WHERE song_Number =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here, so the LiveData queries this same number for its whole life.
    _statement.bindLong(_argIndex, songNumber);
    return __db.getInvalidationTracker().createLiveData(new String[]{"SONG"}, false, new Callable<List<SongEntity>>() {
      @Override
      public List<SongEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfSongNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "song_Number");
          final int _cursorIndexOfSongTitleSwahili = CursorUtil.getColumnIndexOrThrow(_cursor, "song_TitleSwahili");
          final int _cursorIndexOfSongTitleEnglish = CursorUtil.getColumnIndexOrThrow(_cursor, "song_TitleEnglish");
          final int _cursorIndexOfSongLyrics = CursorUtil.getColumnIndexOrThrow(_cursor, "song_Lyrics");
          final int _cursorIndexOfSongDoh = CursorUtil.getColumnIndexOrThrow(_cursor, "song_Doh");
          final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "song_Favourite");
          final int _cursorIndexOfHasTone = CursorUtil.getColumnIndexOrThrow(_cursor, "has_tone");
          final List<SongEntity> _result = new ArrayList<SongEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SongEntity _item;
            final int _tmpSongNumber;
            _tmpSongNumber = _cursor.getInt(_cursorIndexOfSongNumber);
            final String _tmpSongTitleSwahili;
            _tmpSongTitleSwahili = _cursor.getString(_cursorIndexOfSongTitleSwahili);
            final String _tmpSongTitleEnglish;
            _tmpSongTitleEnglish = _cursor.getString(_cursorIndexOfSongTitleEnglish);
            final String _tmpSongLyrics;
            _tmpSongLyrics = _cursor.getString(_cursorIndexOfSongLyrics);
            final String _tmpSongDoh;
            _tmpSongDoh = _cursor.getString(_cursorIndexOfSongDoh);
            final int _tmpFavourite;
            _tmpFavourite = _cursor.getInt(_cursorIndexOfFavourite);
            final int _tmpHasTone;
            _tmpHasTone = _cursor.getInt(_cursorIndexOfHasTone);
            _item = new SongEntity(_tmpSongNumber,_tmpSongTitleSwahili,_tmpSongTitleEnglish,_tmpSongLyrics,_tmpSongDoh,_tmpFavourite,_tmpHasTone);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<SongEntity>> getCategorySongs(final int startid, final int endid) {
    // SQLite BETWEEN includes both ends: getCategorySongs(26, 28) returns the rows with _id 26, 27
    // and 28, and getCategorySongs(38, 38) returns a single row.
    final String _sql = "SELECT * FROM SONG WHERE _id between ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // startid fills the lower bound and endid the upper; if the start is greater than the end,
    // BETWEEN matches nothing and the list is empty.
    _statement.bindLong(_argIndex, startid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endid);
    return __db.getInvalidationTracker().createLiveData(new String[]{"SONG"}, false, new Callable<List<SongEntity>>() {
      @Override
      public List<SongEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfSongNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "song_Number");
          final int _cursorIndexOfSongTitleSwahili = CursorUtil.getColumnIndexOrThrow(_cursor, "song_TitleSwahili");
          final int _cursorIndexOfSongTitleEnglish = CursorUtil.getColumnIndexOrThrow(_cursor, "song_TitleEnglish");
          final int _cursorIndexOfSongLyrics = CursorUtil.getColumnIndexOrThrow(_cursor, "song_Lyrics");
          final int _cursorIndexOfSongDoh = CursorUtil.getColumnIndexOrThrow(_cursor, "song_Doh");
          final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "song_Favourite");
          final int _cursorIndexOfHasTone = CursorUtil.getColumnIndexOrThrow(_cursor, "has_tone");
          final List<SongEntity> _result = new ArrayList<SongEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SongEntity _item;
            final int _tmpSongNumber;
            _tmpSongNumber = _cursor.getInt(_cursorIndexOfSongNumber);
            final String _tmpSongTitleSwahili;
            _tmpSongTitleSwahili = _cursor.getString(_cursorIndexOfSongTitleSwahili);
            final String _tmpSongTitleEnglish;
            _tmpSongTitleEnglish = _cursor.getString(_cursorIndexOfSongTitleEnglish);
            final String _tmpSongLyrics;
            _tmpSongLyrics = _cursor.getString(_cursorIndexOfSongLyrics);
            final String _tmpSongDoh;
            _tmpSongDoh = _cursor.getString(_cursorIndexOfSongDoh);
            final int _tmpFavourite;
            _tmpFavourite = _cursor.getInt(_cursorIndexOfFavourite);
            final int _tmpHasTone;
            _tmpHasTone = _cursor.getInt(_cursorIndexOfHasTone);
            _item = new SongEntity(_tmpSongNumber,_tmpSongTitleSwahili,_tmpSongTitleEnglish,_tmpSongLyrics,_tmpSongDoh,_tmpFavourite,_tmpHasTone);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            // _id comes from the same cursor row as the other fields, so each entity keeps its
            // real key.
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same release rule as the other readers: the two bound values must stay in place for
        // every later run.
        _statement.release();
      }
    });
  }
}
