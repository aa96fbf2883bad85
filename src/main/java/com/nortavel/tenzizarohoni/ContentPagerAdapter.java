/*
 * Supplies ContentFragment pages for a ViewPager from a list of SongEntity items. getItem copies
 * one song's fields into the argument Bundle under the keys ContentFragment reads, and the helper
 * getters expose a position's number, favourite flag and id. The list starts empty, so the pager
 * shows no pages until addAllSongs is called.
 */
package com.nortavel.tenzizarohoni;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContentPagerAdapter extends FragmentStatePagerAdapter {
    private List<SongEntity> allsongs= new ArrayList<>();
    public ContentPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public Fragment getItem( int position) {
        Fragment fragment= new ContentFragment();
        Bundle bundle= new Bundle();

        bundle.putInt("sn_number",allsongs.get(position).getSongNumber());
        bundle.putString("sn_swTitle",allsongs.get(position).getSongTitleSwahili());
        bundle.putString("sn_enTitle",allsongs.get(position).getSongTitleEnglish());
        bundle.putString("sn_lyricsTitle",allsongs.get(position).getSongLyrics());
        bundle.putString("bdle_doh",allsongs.get(position).getSongDoh());
        bundle.putInt("bdle_songFavourite",allsongs.get(position).getFavourite());
        bundle.putInt("bdle_songId",allsongs.get(position).getId());
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Override
    public int getCount() {
        return allsongs.size();
    }



    /**
     * Stores the caller's list reference, not a copy; the pager must be told of the change through
     * notifyDataSetChanged.
     */
    public void addAllSongs(List<SongEntity> allsongs) {
        this.allsongs = allsongs;
    }

    public String getTitle( int position) {
        return String.valueOf(allsongs.get(position).getSongNumber());
    }

    public int getFauvorite(int position) {
        return allsongs.get(position).getFavourite();
    }
    public int getId(int position) {
        return allsongs.get(position).getId();
    }
    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes every data-set change rebuild all pages from the current
        // list.
        return POSITION_NONE;
    }
}
