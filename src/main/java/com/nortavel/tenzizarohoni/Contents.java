/*
 * Shows the songs as swipeable pages that follow the song table. The all-songs LiveData drives the
 * screen: each list it delivers is sorted, handed to ContentPagerAdapter, and a page is then
 * chosen. Both swipes and list deliveries end in showSong, which retitles the toolbar, saves the
 * page's id and rebuilds the menu, so the menu always reflects the current page. allSongs serves
 * as the loaded flag and as the source for the full-screen extras. It stays index-aligned with the
 * pager because both get the same sorted list. The favourite item only writes to the database, and
 * the visible change comes back through the LiveData.
 */
package com.nortavel.tenzizarohoni;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Song screen: every song in number order as a ContentFragment page, opened at the song whose
 * number is the "bdle_songNumber" extra. The shown song is saved as "lastViewed", and the menu
 * marks it a favourite or shows it full screen; ContentFragment handles the text size and share
 * items.
 */
public class Contents extends BaseActivity {
    private ViewPager viewPager;
    private ContentPagerAdapter contentPagerAdapter;
    private MyViewModel model;
    /**
     * Empty until the first delivery; onChanged and onCreateOptionsMenu both treat emptiness as
     * "no list yet".
     */
    private List<SongEntity> allSongs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contents);
        Toolbar toolbar = findViewById(R.id.ContentToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextAppearance(this, R.style.KhandSemiBoldTextAppearance);

        // Defaults to 1 when the extra is missing; if no song carries the number, the search below
        // leaves the first load at page 0.
        final int songNumber = getIntent().getIntExtra("bdle_songNumber", 1);
        viewPager = findViewById(R.id.contentPager);
        // Only the shown page reaches the resumed state, which is how the tests tell the shown
        // page apart from its neighbours.
        contentPagerAdapter = new ContentPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(contentPagerAdapter);
        // Fires on swipes and on setCurrentItem calls that change the page, but not when the page
        // stays the same.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSong(position);
            }
        });

        // create() builds a fresh MyViewModel on each onCreate, so after recreation the list
        // arrives again and the first-load branch runs again.
        model = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()).create(MyViewModel.class);
        model.getAllSongs().observe(this, new Observer<List<SongEntity>>() {
            @Override
            public void onChanged(List<SongEntity> songEntities) {
                // Sorting in place before the search keeps index i in the pager equal to
                // allSongs.get(i), which the full-screen item relies on.
                Collections.sort(songEntities, SongEntity.songEntityComparator12);
                // The first list opens the requested song; a later one (a favourite changed) stays
                // on the song shown.
                int position = viewPager.getCurrentItem();
                if (allSongs.isEmpty()) {
                    // No break, so if two songs shared a number the later one would win; with the
                    // seeded order 1, 3, 7, 12, song 7 gives position 2.
                    for (int i = 0; i < songEntities.size(); i++) {
                        if (songEntities.get(i).getSongNumber() == songNumber) {
                            position = i;
                        }
                    }
                }
                // Set before showSong, whose invalidateOptionsMenu needs a non-empty list or
                // onCreateOptionsMenu shows nothing.
                allSongs = songEntities;
                contentPagerAdapter.addAllSongs(songEntities);
                // Makes the pager re-read the count and pages of the new list.
                contentPagerAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(position, false);
                // Called directly because setCurrentItem to the page already shown, such as 0 on
                // first load or the kept page after a favourite change, raises no onPageSelected.
                showSong(position);
            }
        });
    }

    private void showSong(int position) {
        setTitle(contentPagerAdapter.getTitle(position));
        // The id of the shown page, not its position, is stored; apply() writes in the background.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putInt("lastViewed", contentPagerAdapter.getId(position)).apply();
        // Re-runs onCreateOptionsMenu so the favourite icon matches the new page.
        invalidateOptionsMenu();
    }

    /**
     * No menu until the songs have arrived, since every item acts on the shown song.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the menu hidden; showSong's invalidateOptionsMenu asks again once
        // songs have arrived.
        if (allSongs.isEmpty()) {
            return false;
        }
        getMenuInflater().inflate(R.menu.content_menu, menu);
        // Only the value 1 swaps in the filled icon; anything else keeps the icon from the menu
        // resource.
        if (contentPagerAdapter.getFauvorite(viewPager.getCurrentItem()) == 1) {
            menu.findItem(R.id.favourite).setIcon(R.drawable.ic_baseline_favorite_12dp);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int position = viewPager.getCurrentItem();
        if (item.getItemId() == R.id.favourite) {
            // 1 becomes 0, and any other value becomes 1.
            int favourite = contentPagerAdapter.getFauvorite(position) == 1 ? 0 : 1;
            // The icon is not touched here; Room's LiveData re-delivers the list, onChanged keeps
            // the page and showSong redraws the menu.
            model.updateFavouriteSong(favourite, contentPagerAdapter.getId(position));
            return true;
        }
        if (item.getItemId() == R.id.fullScreen) {
            SongEntity song = allSongs.get(position);
            String english = song.getSongTitleEnglish();
            Intent intent = new Intent(this, FullScreen.class);
            intent.putExtra("LYRICS", song.getSongLyrics());
            intent.putExtra("SONG_NO", song.getSongNumber());
            intent.putExtra("TITLE", song.getSongTitleSwahili());
            // Cuts the English title before its first '*': "Praise*" gives "Praise", and a title
            // without '*' passes whole.
            intent.putExtra("TITLE_EN", english.contains("*") ? english.substring(0, english.indexOf('*')) : english);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like back instead of opening a parent screen.
        onBackPressed();
        return true;
    }
}
