/*
 * Holds one row of the Song table, with _id as the primary key and song_Number as a separate,
 * non-key column, plus two comparators for sorting lists of songs. Rows read from the database are
 * built with the seven-value constructor and then given their key through setId. The favourite and
 * hasTone flags are stored as ints.
 */
package com.nortavel.tenzizarohoni;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Comparator;

@Entity(tableName = "Song")
public class SongEntity {
    @ColumnInfo(name = "song_Number")
    private int songNumber;

    @PrimaryKey
    @ColumnInfo(name = "_id")
    private int id;

    @ColumnInfo(name = "song_TitleSwahili")
    private String songTitleSwahili;

    @ColumnInfo(name = "song_TitleEnglish")
    private String songTitleEnglish;

    @ColumnInfo(name = "song_Lyrics")
    private String songLyrics;

    @ColumnInfo(name = "song_Doh")
    private String songDoh;

    @ColumnInfo(name = "song_Favourite")
    private int favourite;

    @ColumnInfo(name = "has_tone")
    private int hasTone;

    /**
     * Sorts A to Z by Swahili title with String.compareTo, which is case-sensitive, so titles
     * starting with an uppercase letter sort before lowercase ones.
     */
    public static Comparator<SongEntity> songEntityComparatorAZ = new Comparator<SongEntity>() {
        @Override
        public int compare(SongEntity o1, SongEntity o2) {
            return (o1.getSongTitleSwahili().compareTo(o2.getSongTitleSwahili()));
        }
    };

    /**
     * Sorts by song number, lowest first: comparing 3 with 10 gives -7, so 3 comes first.
     */
    public static Comparator<SongEntity> songEntityComparator12 = new Comparator<SongEntity>() {
        @Override
        public int compare(SongEntity o1, SongEntity o2) {
            return (o1.getSongNumber() - o2.getSongNumber());
        }
    };

    public SongEntity(int songNumber, String songTitleSwahili, String songTitleEnglish, String songLyrics, String songDoh, int favourite, int hasTone) {
        this.songNumber = songNumber;
        this.songTitleSwahili = songTitleSwahili;
        this.songTitleEnglish = songTitleEnglish;
        this.songLyrics = songLyrics;
        this.songDoh = songDoh;
        this.favourite = favourite;
        this.hasTone = hasTone;
    }

    /**
     * Sets only the song number; id and the two flags stay 0 and the text fields stay null.
     */
    public SongEntity(int songNumber) {
        this.songNumber = songNumber;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFavourite(int favourite) {
        this.favourite = favourite;
    }

    public int getId() {
        return id;
    }

    public int getSongNumber() {
        return songNumber;
    }

    public String getSongTitleSwahili() {
        return songTitleSwahili;
    }

    public String getSongTitleEnglish() {
        return songTitleEnglish;
    }

    public String getSongLyrics() {
        return songLyrics;
    }

    public String getSongDoh() {
        return songDoh;
    }

    public int getFavourite() {
        return favourite;
    }

    public int getHasTone() {
        return hasTone;
    }
}
