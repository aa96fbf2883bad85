/*
 * Supplies Room with the schema, open hooks, change tracking and DAO that SongDatabase declares.
 * createOpenHelper wraps a RoomOpenHelper delegate. On a new file, it creates the Song table and
 * Room's master table holding IDENTITY_HASH, then runs the builder's onCreate callbacks, which is
 * where SongDatabase fills the table. On every open, it records the database, starts invalidation
 * tracking and runs the callbacks' onOpen. The tracker watches the single Song table, and songDao
 * lazily makes one SongDao_Impl shared by every caller.
 */
package com.nortavel.tenzizarohoni;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * SongDatabase as Room's annotation processor would generate it; Room finds this class by name.
 * It is written by hand because the processor cannot run on this project.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SongDatabase_Impl extends SongDatabase {
  // Stored in room_master_table at creation and compared by RoomOpenHelper on each open; an
  // existing file holding a different hash fails to open.
  private static final String IDENTITY_HASH = "6d1b8a2f7c4e4a0b9f3e2d1c0b9a8f7e";

  private volatile SongDao _songDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1, matching the @Database version.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The table songs.sql inserts into; it exists before the onCreate callbacks run.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Song` (`song_Number` INTEGER NOT NULL, `_id` INTEGER NOT NULL, `song_TitleSwahili` TEXT, `song_TitleEnglish` TEXT, `song_Lyrics` TEXT, `song_Doh` TEXT, `song_Favourite` INTEGER NOT NULL, `has_tone` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Song`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Forwards creation to the builder's callbacks, including SongDatabase's loader.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Recorded before the callbacks run, so they see an open database.
        mDatabase = _db;
        // Sets up the change tracking that lets LiveData queries re-run after writes such as a
        // favourite update.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }
    }, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views; only "Song" is tracked.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "Song");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Song`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public SongDao songDao() {
    // Double-checked locking on the volatile field, so only one SongDao_Impl is ever made.
    if (_songDao != null) {
      return _songDao;
    } else {
      synchronized(this) {
        if(_songDao == null) {
          _songDao = new SongDao_Impl(this);
        }
        return _songDao;
      }
    }
  }
}
