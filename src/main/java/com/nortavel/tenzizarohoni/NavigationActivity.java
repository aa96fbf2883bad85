package com.nortavel.tenzizarohoni;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: the song list (Home) and the favourites (Favourite) as tabs, the toolbar's search,
 * sort and theme items, the category drawer and the song-number keypad.
 */
public class NavigationActivity extends BaseActivity implements Communicator, Dialpad {

    /**
     * The theme names that BaseActivity knows.
     */
    private static final String[] THEMES = {"Blue", "Dark", "Purple", "Green", "Red", "Cyan", "Brown", "Pink"};

    private DrawerLayout drawerLayout;
    private SearchView searchView;
    private SearchView.OnQueryTextListener queryTextListener;
    private List<SongEntity> allSongs = new ArrayList<>();
    private TextView dialNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextAppearance(this, R.style.KhandSemiBoldTextAppearance);

        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Intent intent = new Intent(NavigationActivity.this, SongListFromCategory.class);
                intent.putExtra("bdle_catclicked", item.getItemId());
                startActivity(intent);
                drawerLayout.closeDrawers();
                return true;
            }
        });

        // The titles are the names that Home and Favourite save as "fromList". Only the shown tab
        // is resumed, so the tab that registered the search listener last is the one showing.
        final String[] titles = {"Tenzi za Rohoni", "Nyimbo pendwa"};
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new Home() : new Favourite();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // The keypad finds the typed number in this list.
        MyViewModel model = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()).create(MyViewModel.class);
        model.getAllSongs().observe(this, new Observer<List<SongEntity>>() {
            @Override
            public void onChanged(List<SongEntity> songEntities) {
                allSongs = songEntities;
            }
        });

        findViewById(R.id.floatButtonKeypad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialpad();
            }
        });
    }

    /**
     * Opens the song on Contents with the same extras that SongListFromCategory sends.
     */
    @Override
    public void respond(SongEntity songEntity) {
        Intent intent = new Intent(getApplicationContext(), Contents.class);
        intent.putExtra("bdle_songNumber", songEntity.getSongNumber());
        intent.putExtra("bdle_titleSwahili", songEntity.getSongTitleSwahili());
        intent.putExtra("bdle_titleEnglish", songEntity.getSongTitleEnglish());
        intent.putExtra("bdle_songLyrics", songEntity.getSongLyrics());
        intent.putExtra("bdle_songFavourite", songEntity.getFavourite());
        intent.putExtra("bdle_songId", songEntity.getId());
        intent.putExtra("bdle_doh", songEntity.getSongDoh());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The search box sends its text to the listener given last. A call before the menu exists is
     * kept until onCreateOptionsMenu.
     */
    @Override
    public void initializeSearchObject(SearchView.OnQueryTextListener onQueryTextListener) {
        queryTextListener = onQueryTextListener;
        if (searchView != null) {
            searchView.setOnQueryTextListener(onQueryTextListener);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(queryTextListener);
        // The hint names the list that is searched, as the showing tab saved it.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setQueryHint("Tafuta " + getSharedPreferences("fromWhichList", MODE_PRIVATE).getString("searchHint", ""));
            }
        });
        // Same icons as Home and Favourite set when they toggle the order.
        if (getSharedPreferences("sortOrder", MODE_PRIVATE).getBoolean("sortByAlpha", false)) {
            menu.findItem(R.id.abc).setIcon(R.drawable.sort_num);
        } else {
            menu.findItem(R.id.abc).setIcon(R.drawable.ic_baseline_sort_by_alpha_24);
        }
        return true;
    }

    /**
     * The sort item is left to the shown tab; the theme item saves the chosen name for BaseActivity
     * and recreates the screen in it.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.theme) {
            new AlertDialog.Builder(this)
                    .setTitle("Mandhari")
                    .setItems(THEMES, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getSharedPreferences("myPreferenceTheme", MODE_PRIVATE).edit()
                                    .putString("selectedTheme", THEMES[which]).apply();
                            recreate();
                        }
                    })
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openDialpad() {
        View view = getLayoutInflater().inflate(R.layout.dialpad, null);
        dialNumber = view.findViewById(R.id.dialNumber);
        new AlertDialog.Builder(this)
                .setView(view)
                .setPositiveButton("Fungua", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openTypedSong(dialNumber.getText().toString());
                    }
                })
                .show();
    }

    private void openTypedSong(String number) {
        if (number.isEmpty()) {
            Toast.makeText(this, "Andika namba ya wimbo", Toast.LENGTH_SHORT).show();
            return;
        }
        for (SongEntity song : allSongs) {
            if (String.valueOf(song.getSongNumber()).equals(number)) {
                respond(song);
                return;
            }
        }
        Toast.makeText(this, "Wimbo namba " + number + " haupo", Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds the digit of the tapped key to the typed number.
     */
    @Override
    public void sendValue(View view) {
        dialNumber.append(((TextView) view).getText());
    }

    /**
     * Removes the last typed digit, if any.
     */
    @Override
    public void deleteChar(View view) {
        CharSequence typed = dialNumber.getText();
        if (typed.length() > 0) {
            dialNumber.setText(typed.subSequence(0, typed.length() - 1));
        }
    }
}
