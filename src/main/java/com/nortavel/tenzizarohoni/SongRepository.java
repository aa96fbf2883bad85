package com.nortavel.tenzizarohoni;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Hands MyViewModel the song lists from SongDao as LiveData, and writes favourites off the main
 * thread, where Room refuses to write.
 */
public class SongRepository {

    private SongDatabase songDatabase;
    private SongDao songDao;

    public SongRepository(Application application) {
        songDatabase = SongDatabase.getInstance(application);
        songDao = songDatabase.songDao();
    }

    public LiveData<List<SongEntity>> getAllSongs() {
        return songDao.getSongEntity();
    }

    public LiveData<List<SongEntity>> geAllfavouriteSongs() {
        return songDao.getFavouriteSong();
    }

    /**
     * Songs whose _id lies from fromnumber to tonumber, both included.
     */
    public LiveData<List<SongEntity>> getCategorySongs(int fromnumber, int tonumber) {
        return songDao.getCategorySongs(fromnumber, tonumber);
    }

    public void setFavourite(final Integer favourite, final Integer id) {
        songDatabase.getQueryExecutor().execute(new Runnable() {
            @Override
            public void run() {
                songDao.updateFavourite(favourite, id);
            }
        });
    }
}
