/*
 * Room queries over the song table. Each read returns LiveData that emits again when the table
 * changes. updateFavourite sets one id's favourite value, and the favourites query picks it up
 * whenever the value is above 0.
 */
package com.nortavel.tenzizarohoni;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SongDao {

    @Query("SELECT * FROM song")
    LiveData<List<SongEntity>> getSongEntity();

    @Query("SELECT * FROM song WHERE songNumber=:songNumber")
    LiveData<List<SongEntity>> getSpecificSong(int songNumber);

    @Query("SELECT * FROM song WHERE category == :category AND language == :language")
    LiveData<List<SongEntity>> getCategorySongs(int category, int language);

    @Query("SELECT * FROM song WHERE favourite >0")
    LiveData<List<SongEntity>> getFavouriteSong();

    @Query("UPDATE song SET favourite =:fv WHERE id =:songId")
    void updateFavourite(int fv, int songId);


}
