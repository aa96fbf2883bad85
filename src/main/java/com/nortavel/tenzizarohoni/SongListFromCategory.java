/*
 * Shows the songs of one hymn category in a list. The launching Intent carries the id of the
 * category view that was clicked. onCreate turns that id into a name and an inclusive range of
 * song _id values, asks the view model for that range as LiveData, and passes each list it
 * delivers to the adapter. Tapping a row copies that song's fields into an Intent for the Contents
 * screen. The list's scroll state is saved when the activity is recreated and restored once, on
 * the first delivery after that.
 */
package com.nortavel.tenzizarohoni;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.transition.Slide;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SongListFromCategory extends BaseActivity {
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private RecyclerFavouriteAdapter adapter;
    private MyViewModel viewModel;
    /**
     * Latest list delivered by the LiveData; replaced on every change.
     */
    private List<SongEntity> favouriteSongs;
    private Communicator communicator;
    private Context context;
    private Toolbar toolbar;
    /**
     * Scroll state read from savedInstanceState, held until the first list arrives, then applied
     * and cleared in the observer.
     */
    private Parcelable fvliststate;
    /**
     * Inclusive _id bounds passed to getCategorySongs; both stay 0 if the category id matches no
     * branch.
     */
    private int startid;
    private int endid;
    Bundle bundle;
    String categoryname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window transitions need API 21, so the slide-in is set up only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView();
            Slide slide = new Slide();
            slide.setSlideEdge(Gravity.BOTTOM);
            // The system bar backgrounds and the toolbar are excluded, so only the content slides
            // up from the bottom.
            slide.excludeTarget(android.R.id.navigationBarBackground, true);
            slide.excludeTarget(android.R.id.statusBarBackground, true);
            slide.excludeTarget(R.id.ContentToolbar, true);
            getWindow().setBackgroundDrawableResource(R.drawable.activity_background);
            getWindow().setEnterTransition(slide);
        }

        setContentView(R.layout.songlistcategory);
        toolbar = findViewById(R.id.ContentToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(categoryname);
        setTitleColor(getResources().getColor(R.color.colorLightText));
        toolbar.setTitleTextAppearance(this, R.style.KhandSemiBoldTextAppearance);
        // Sends a tapped song to the Contents screen; initializeSearchObject does nothing here.
        communicator = new Communicator() {
            @Override
            public void respond(SongEntity rowClickedSong) {
                // Each song field goes as its own extra under a bdle_ key; hasTone is not among
                // them.
                Intent intent = new Intent(getApplicationContext(), Contents.class);
                intent.putExtra("bdle_songNumber", rowClickedSong.getSongNumber());
                intent.putExtra("bdle_titleSwahili", rowClickedSong.getSongTitleSwahili());
                intent.putExtra("bdle_titleEnglish", rowClickedSong.getSongTitleEnglish());
                intent.putExtra("bdle_songLyrics", rowClickedSong.getSongLyrics());
                intent.putExtra("bdle_songFavourite", rowClickedSong.getFavourite());
                intent.putExtra("bdle_songId", rowClickedSong.getId());
                intent.putExtra("bdle_doh", rowClickedSong.getSongDoh());
                startActivity(intent);
                // Called right after startActivity so this slide replaces the default transition
                // for this launch.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

            @Override
            public void initializeSearchObject(SearchView.OnQueryTextListener queryTextListener) {
            }
        };

        recyclerView = findViewById(R.id.ctRecyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView that its own size does not depend on its items, so it can skip
        // measuring itself again when the data changes.
        recyclerView.setHasFixedSize(true);
        adapter = new RecyclerFavouriteAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Clicks arrive with the row position and its song; only the song is passed on.
        adapter.setOnRecyclerClickLister(new RecyclerFavouriteAdapter.RecyclerClickListerner() {
            @Override
            public void rowClicked(int pos, SongEntity rowClickedSong) {
                communicator.respond(rowClickedSong);
            }
        });

        bundle = this.getIntent().getExtras();
        // Non-null only when the activity is being recreated; the saved state is written by
        // onSaveInstanceState below.
        if (savedInstanceState != null) {
            fvliststate = savedInstanceState.getParcelable("ListState");
        }

        // Each category view id maps to a block of song ids with no gaps: the thirty blocks
        // together run from 1 to 220. For example, o2 covers 26 to 28, three songs, and o4 is the
        // single song 38.
        if (bundle.getInt("bdle_catclicked") == R.id.o1) {
            startid = 1;
            endid = 25;
            categoryname = "Kusujudu,Kusifu, na Kuomba";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o2) {
            startid = 26;
            endid = 28;
            categoryname = "Kufunga Ibada";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o3) {
            startid = 29;
            endid = 37;
            categoryname = "Upendo katika Ukombozi";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o4) {
            startid = 38;
            endid = 38;
            categoryname = "Viumbe Vyote";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o5) {
            startid = 39;
            endid = 42;
            categoryname = "Roho Mtakatifu";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o6) {
            startid = 43;
            endid = 52;
            categoryname = "Upendo na Ushirika";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o7) {
            startid = 53;
            endid = 63;
            categoryname = "Ushuhuda na Huduma";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o8) {
            startid = 64;
            endid = 80;
            categoryname = "Kupigana Vita na Kushinda";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o9) {
            startid = 81;
            endid = 88;
            categoryname = "Sabato";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o10) {
            startid = 89;
            endid = 90;
            categoryname = "Asubuhi";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o11) {
            startid = 91;
            endid = 93;
            categoryname = "Jioni";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o12) {
            startid = 94;
            endid = 96;
            categoryname = "Sadaka";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o13) {
            startid = 97;
            endid = 112;
            categoryname = "Mwito wa Kristo";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o14) {
            startid = 113;
            endid = 122;
            categoryname = "Toba na Msamaha";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o15) {
            startid = 123;
            endid = 125;
            categoryname = "Imani na Tumaini";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o16) {
            startid = 126;
            endid = 134;
            categoryname = "Kuamini na Amani";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o17) {
            startid = 135;
            endid = 137;
            categoryname = "Sala";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o18) {
            startid = 138;
            endid = 149;
            categoryname = "Kukata Shauri na Kujitoa wakfu";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o19) {
            startid = 150;
            endid = 156;
            categoryname = "Maongozi na Ulinzi";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o20) {
            startid = 157;
            endid = 167;
            categoryname = "Kuja Kwa Kristo mara ya pili";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o21) {
            startid = 168;
            endid = 174;
            categoryname = "Hukumu";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o22) {
            startid = 175;
            endid = 183;
            categoryname = "Makao ya Waliookoka";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o23) {
            startid = 184;
            endid = 185;
            categoryname = "Ndoa";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o24) {
            startid = 186;
            endid = 187;
            categoryname = "Mazishi";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o25) {
            startid = 188;
            endid = 189;
            categoryname = "Ubatizo";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o26) {
            startid = 190;
            endid = 191;
            categoryname = "Huduma ya Meza ya Bwana";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o27) {
            startid = 192;
            endid = 194;
            categoryname = "Kutia Mikono";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o28) {
            startid = 195;
            endid = 195;
            categoryname = "Kuweka Wakfu Kanisa";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o29) {
            startid = 196;
            endid = 209;
            categoryname = "Nyimbo za Watoto na Vijana";
        } else if (bundle.getInt("bdle_catclicked") == R.id.o30) {
            startid = 210;
            endid = 220;
            categoryname = "Maitikio";
        }
        // Sets the title once the category name is known; when no branch matched, the name is
        // null.
        this.setTitle(categoryname);

        // The factory's create builds a new instance directly, so it is not kept in this
        // activity's ViewModelStore and a fresh one is made on each onCreate.
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(this.getApplication()).create(MyViewModel.class);
        // Using this activity as the lifecycle owner means lists are delivered only while it is
        // active, and the observer is removed when it is destroyed.
        viewModel.getCategorySongs(startid, endid).observe(this, new Observer<List<SongEntity>>() {
            @Override
            public void onChanged(List<SongEntity> songEntities) {
                favouriteSongs = songEntities;
                adapter.setFavouriteSong(favouriteSongs);
                // The fall-down animation plays again on every delivery, not just the first.
                runLayoutAnimation(recyclerView);
                // Restores the position saved in onSaveInstanceState; LinearLayoutManager ignores
                // a null state, which is what later deliveries pass.
                recyclerView.getLayoutManager().onRestoreInstanceState(fvliststate);
                // Applied once, so later updates keep the current scroll position.
                fvliststate = null;
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button; returning true marks the event as
        // handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the scroll state under ListState, the key onCreate reads back.
        outState.putParcelable("ListState", recyclerView.getLayoutManager().onSaveInstanceState());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Loads the layout animation from resources on each call, attaches it, then refreshes the rows
     * and schedules the animation for the next layout pass.
     */
    private void runLayoutAnimation(final RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
        recyclerView.setLayoutAnimation(controller);
        // Notifying a full data-set change lays out every row again, so the animation runs over
        // all visible rows.
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

}
