/*
 * Supplies the full-screen ViewPager with one page for each HTML string in the list it is given.
 * Each getItem call builds a new FullScreenFragment that carries its string under the lyrics
 * argument, and getCount returns the list's size.
 */
package com.nortavel.tenzizarohoni;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class FullScreenAdapter extends FragmentStatePagerAdapter {
    private List<String> lyrics;
    public FullScreenAdapter(@NonNull FragmentManager fm,int behavior,List<String> songLyrics) {
        super(fm,behavior);
        lyrics = songLyrics;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new FullScreenFragment();
        Bundle args = new Bundle();
        args.putString("lyrics",lyrics.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return lyrics.size();
    }
    /**
     * Return PagerAdapter.POSITION_NONE in order to refresh the fragment view pager
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every page as gone when the data set changes, so the pager destroys
        // and rebuilds all pages instead of reusing existing fragments.
        return PagerAdapter.POSITION_NONE;
    }
}
