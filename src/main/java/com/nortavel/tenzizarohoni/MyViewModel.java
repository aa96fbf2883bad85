/*
 * Gives screens LiveData song lists from a SongRepository built on the application. The all-songs
 * and favourite lists are fetched once in the constructor, and favourite changes are passed
 * straight to the repository.
 */
package com.nortavel.tenzizarohoni;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

public class MyViewModel extends AndroidViewModel {

    private SongRepository songRepository;

    private LiveData<List<SongEntity>> allSongs;
    private LiveData<List<SongEntity>> favouriteSongs;
    private LiveData<List<SongEntity>> categorySongs;


    public MyViewModel(@NonNull Application application) {
        super(application);
        songRepository = new SongRepository(application);

        allSongs = songRepository.getAllSongs();
        favouriteSongs = songRepository.geAllfavouriteSongs();
    }

    public LiveData<List<SongEntity>> getAllSongs() {
        return allSongs;
    }


    public LiveData<List<SongEntity>> getAllFavouriteSongs() {
        return favouriteSongs;
    }


    /**
     * Each call fetches a new LiveData from the repository for the given number bounds and
     * replaces the stored one, so callers must observe the list that is returned.
     */
    public LiveData<List<SongEntity>> getCategorySongs(int fromnumber, int tonumber) {
        categorySongs = songRepository.getCategorySongs(fromnumber,tonumber);
        return categorySongs;
    }


    public void updateFavouriteSong(Integer favourite,Integer id) {
        songRepository.setFavourite(favourite,id);
    }

}
