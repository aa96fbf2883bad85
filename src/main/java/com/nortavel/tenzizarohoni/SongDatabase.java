/*
 * Holds one Room database per process behind a synchronized getter. On the first creation of the
 * database file, it runs assets/songs.sql statement by statement through a builder callback. The
 * static instance stays package-visible so the tests can close and clear it between runs.
 */
package com.nortavel.tenzizarohoni;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The songs database, one instance per process. When it is first created it is filled from
 * assets/songs.sql, whose statements each end with a semicolon at the end of a line.
 */
@Database(entities = {SongEntity.class}, version = 1, exportSchema = false)
public abstract class SongDatabase extends RoomDatabase {

    // Read and cleared by AppTest after each test; getInstance builds a new database when it is
    // null.
    static SongDatabase instance;

    public abstract SongDao songDao();

    // Synchronized so two first callers cannot build two databases.
    public static synchronized SongDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, not the caller's, since the callback holds it for
            // the database's life.
            final Context appContext = context.getApplicationContext();
            instance = Room.databaseBuilder(appContext, SongDatabase.class, "tenzi_za_rohoni.db")
                    .addCallback(new Callback() {
                        @Override
                        public void onCreate(@NonNull SupportSQLiteDatabase db) {
                            // Room calls onCreate only when the file is first created, after the
                            // tables exist, so later opens never reload songs.
                            loadSongs(appContext, db);
                        }
                    })
                    .build();
        }
        return instance;
    }

    private static void loadSongs(Context context, SupportSQLiteDatabase db) {
        try (InputStream songs = context.getAssets().open("songs.sql")) {
            // Splits on a semicolon, optional whitespace and a newline; each statement reaches
            // execSQL without its semicolon.
            Scanner statements = new Scanner(songs, "UTF-8").useDelimiter(";\\s*\\n");
            while (statements.hasNext()) {
                db.execSQL(statements.next());
            }
        } catch (IOException e) {
            // Unchecked so it can leave the callback; creation of the database fails with it.
            throw new IllegalStateException("songs.sql cannot be read", e);
        }
    }
}
