/*
 * Shows the full song list from the view model, keeps it sorted by song number or alphabetically
 * according to a stored flag, filters it as the user types in the activity's search view, and
 * marks a song as favourite when its row is swiped right, with an undo snackbar. Each song list
 * the view model delivers is stored in allSongs and handed to the adapter. Search builds a
 * separate filtered list for the adapter, while the sort menu, onResume and the layout animation
 * re-sort allSongs in place. The fields searchQuery, liststate (the saved scroll position) and
 * firstRun are shared across callbacks. onAttach must have stored the context and communicator
 * before onCreateView and onResume use them.
 */
package com.nortavel.tenzizarohoni;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Home extends Fragment implements SearchView.OnQueryTextListener {

    private RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    private FloatingActionButton dialpadButton,floatingActionButton;
    private ProgressBar progressBar;
    private LinearLayout emptySearchLayout;
    private TextView emptySearchText;
    /**
     * Counts resumes and swipes, and is never reset: 1 at construction, 2 after the first
     * onResume, and one more for each later resume or swipe, so 3 after a second resume or a first
     * swipe. onChanged runs the layout animation only while the value is exactly 2.
     */
    private int firstRun=1;
    private MyViewModel model;
    private List<SongEntity> allSongs;
    private Communicator communicator;
    private Context context;
    /**
     * Holds the boolean "sortByAlpha". When it is absent or false, songs are sorted with
     * songEntityComparator12; when it is true, they are sorted with songEntityComparatorAZ.
     */
    private SharedPreferences sortOrderSharedPreferences;
    /**
     * Scroll state saved in onPause and given back to the layout manager after the list is
     * rebuilt. It is set to null once it has been applied to a non-empty list.
     */
    private Parcelable liststate;
    private Snackbar snackbar;
    // The query that the shown list is filtered by, applied again when the songs change.
    private String searchQuery = "";

    public Home() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        allSongs = new ArrayList<>();

        // context was stored by onAttach, which runs before onCreateView.
        sortOrderSharedPreferences = context.getSharedPreferences("sortOrder", Context.MODE_PRIVATE);

        dialpadButton = view.findViewById(R.id.floatButtonKeypad);

        floatingActionButton = getActivity().findViewById(R.id.floatButtonKeypad);


        //Initializing the RecyclerView
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        emptySearchLayout=view.findViewById(R.id.empty_search);
        emptySearchText=view.findViewById(R.id.empty_search_text);

        //Creating the Layoutmanager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        //Applying the layoutmanager to the recyclerview
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new RecyclerAdapter(context);
        recyclerView.setAdapter(adapter);


        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, SongEntity song) {
                // Hands the tapped song to the hosting NavigationActivity through the communicator
                // set in onAttach.
                communicator.respond(song);
            }
        });


        //instantiate viewmodel
        model = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity()
                .getApplication()).create(MyViewModel.class);

        //observe all songs livedata
        model.getAllSongs().observe(getViewLifecycleOwner(), new Observer<List<SongEntity>>() {
            @Override
            public void onChanged(List<SongEntity> songEntities) {
                // Keeps the latest list for search and the sort menu. Both of them sort or filter
                // this field.
                allSongs = songEntities;

                adapter.intilizeSongs(songEntities);

                // With firstRun at 2 (after one resume and no swipe), runLayoutAnimation sorts and
                // animates the rows. Any other value, such as 1 before the first resume or 3 after
                // a swipe, only sorts and refreshes, so a favourite update after a swipe does not
                // replay the animation.
                if (firstRun == 2) {
                    runLayoutAnimation(recyclerView);
                } else {

                    if (sortOrderSharedPreferences.getBoolean("sortByAlpha", false)) {
                        Collections.sort(allSongs, SongEntity.songEntityComparatorAZ);
                    }else{
                        Collections.sort(allSongs, SongEntity.songEntityComparator12);
                    }

                    adapter.notifyDataSetChanged();
                }


                // Puts back the scroll position held in liststate after the list is rebuilt, once,
                // so later updates keep the current position.
                recyclerView.getLayoutManager().onRestoreInstanceState(liststate);
                liststate = null;
                if (searchQuery.length() != 0) {
                    onQueryTextChange(searchQuery);
                }
            }
        });


        progressBar.setVisibility(View.GONE);

        //enabling swiping
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof NavigationActivity){
            communicator = (NavigationActivity) context;
            this.context = context;
        }else{
           // The host must be a NavigationActivity, because it is used both as the communicator
           // and as the context.
           throw new RuntimeException(context.toString()+" must implement communicator interface");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the references to the activity so the fragment does not hold them after it is
        // detached.
        communicator = null;
        context = null;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView carry out its default submit action. Filtering
        // happens in onQueryTextChange instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        String typedText = newText;
        // The raw text is kept in searchQuery so onChanged can apply the filter again. The tests
        // below use a lower-cased copy, and typedText keeps the original casing for the message.
        searchQuery = newText;
        newText = newText.toLowerCase();
        List<SongEntity> filteredsongs = new ArrayList<>();

        if (newText.length() != 0) {

            // A query starting with "@" and longer than one character matches the text after the
            // "@" against the English title after the '*' only. If the title lacks a '*', indexOf
            // gives -1 and the whole title is searched.
            if (newText.substring(0,1).equals("@") && newText.length()>1){

                for (SongEntity s : allSongs) {

                    String englishTitle = s.getSongTitleEnglish().toLowerCase();

                    // Example: with the query "@grace", a title "Neema*Amazing Grace" lowers to
                    // "neema*amazing grace". The part after '*' is "amazing grace", which contains
                    // "grace", so the song is kept.
                    if (englishTitle.substring(englishTitle.indexOf('*') + 1).contains(newText.substring(1))){
                        filteredsongs.add(s);
                    }
                }
            }else{

                for (SongEntity s : allSongs) {

                    String englishTitle = s.getSongTitleEnglish().toLowerCase();

                    // position is -1 when the title has no '*'. substring(0, -1) then
                    // throws, and the catch repeats the test against the whole English title.
                    int position = englishTitle.indexOf('*');
                    try {
                        // The four tests are joined with the non-short-circuit '|', so all of them
                        // are evaluated. Lyrics have tags removed by the lazy "<...>" pattern and
                        // then all digits removed, so "<b>1</b> Love" becomes " love". The number
                        // test is a substring test: the query "12" matches songs 12, 112 and 120.
                        if (s.getSongTitleSwahili().toLowerCase().contains(newText)
                                | englishTitle.substring(0,position).contains(newText)
                                | String.valueOf(s.getSongNumber()).contains(newText)
                                | s.getSongLyrics().toLowerCase().replaceAll("\\<.*?\\>", "")
                                .replaceAll("[0-9]", "").contains(newText)) {
                            filteredsongs.add(s);
                        }
                    }catch (Exception e){
                        if (s.getSongTitleSwahili().toLowerCase().contains(newText)
                                | englishTitle.contains(newText)
                                | String.valueOf(s.getSongNumber()).contains(newText)
                                | s.getSongLyrics().toLowerCase().replaceAll("\\<.*?\\>", "")
                                .replaceAll("[0-9]", "").contains(newText)) {
                            filteredsongs.add(s);
                        }
                    }

                }
            }


            // With no matches, the list is hidden and a message is shown that quotes the query.
            if (filteredsongs.size() == 0) {

                showNoSearchFoundView();

                // htmlEncode escapes the user's text, so characters such as '<' in the query are
                // shown as typed instead of being read as markup by Html.fromHtml.
                String aftersearch = "Utafutaji wa <font color='#800000'>" + TextUtils.htmlEncode(typedText);
                aftersearch = aftersearch + "</font> haujapatikana.";
                emptySearchText.setText(Html.fromHtml(aftersearch));
            } else {
                hideNoSearchFoundView();
            }

            // Only the adapter receives the filtered list. allSongs keeps every song, so a shorter
            // or cleared query can widen the results again.
            adapter.updateData(filteredsongs);

        } else {
            hideNoSearchFoundView();

            // An empty query gives the adapter the full list again.
            adapter.intilizeSongs(allSongs);
            adapter.notifyDataSetChanged();
        }

        // runLayoutAnimation also re-sorts allSongs by the stored order before it animates.
        runLayoutAnimation(recyclerView);

        recyclerView.getLayoutManager().onRestoreInstanceState(liststate);

        return true;
    }


    public void hideNoSearchFoundView() {
        // INVISIBLE hides the message but keeps its layout space.
        emptySearchLayout.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }


    public void showNoSearchFoundView() {
        emptySearchLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        SharedPreferences.Editor editor = sortOrderSharedPreferences.edit();

        int id = item.getItemId();

        // Toggles the stored sort order and re-sorts allSongs. The icon is set to the mode that
        // the next tap will switch to.
        if (id == R.id.abc) {

            if (sortOrderSharedPreferences.getBoolean("sortByAlpha", false)) {
                item.setIcon(R.drawable.ic_baseline_sort_by_alpha_24);
                editor.putBoolean("sortByAlpha", false);
                // apply updates the in-memory preferences at once, so later getBoolean calls in
                // this fragment read the new value.
                editor.apply();
                Collections.sort(allSongs, SongEntity.songEntityComparator12);

            } else {
                item.setIcon(R.drawable.sort_num);
                editor.putBoolean("sortByAlpha", true);
                editor.apply();
                Collections.sort(allSongs, SongEntity.songEntityComparatorAZ);

            }
            adapter.notifyDataSetChanged();

            return false;
        }


        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Counting resumes here is what brings firstRun to 2 after the first resume.
        firstRun++;
        floatingActionButton.show();
        SharedPreferences sharedPreferences = context.getSharedPreferences("fromWhichList", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Records, in the "fromWhichList" preferences, which list is showing and the hint text
        // that goes with it.
        editor.putString("fromList", "Tenzi za Rohoni");
        editor.putString("searchHint","(zote)");
        editor.apply();

        // Makes this fragment the listener for the activity's search view each time it comes to
        // the front.
        communicator.initializeSearchObject(this);

        adapter.intilizeSongs(allSongs);
        // A resume always starts with no query, so the next onChanged will not filter.
        searchQuery = "";

        if (sortOrderSharedPreferences.getBoolean("sortByAlpha", false)) {
            Collections.sort(allSongs, SongEntity.songEntityComparatorAZ);
        }else {
            Collections.sort(allSongs, SongEntity.songEntityComparator12);
        }
            adapter.notifyDataSetChanged();
            recyclerView.getLayoutManager().onRestoreInstanceState(liststate);
            // Kept for the first list update when the rebuilt view has no rows yet.
            if (allSongs.size() != 0) {
                liststate = null;
            }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideNoSearchFoundView();
        // Saves the scroll position so that onResume or the next onChanged can restore it.
        liststate = recyclerView.getLayoutManager().onSaveInstanceState();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment instance is kept across configuration changes, so fields such as firstRun
        // and liststate survive while onCreateView runs again and replaces allSongs with an empty
        // list.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }




    /**
     * Loads the fall-down layout animation, sorts allSongs by the stored order, refreshes every
     * row and schedules the animation for the next layout pass.
     */
    private void runLayoutAnimation(final RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();

        final LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);

        recyclerView.setLayoutAnimation(controller);

        if (sortOrderSharedPreferences.getBoolean("sortByAlpha", false)) {
            Collections.sort(allSongs, SongEntity.songEntityComparatorAZ);
        }else {
            Collections.sort(allSongs, SongEntity.songEntityComparator12);
        }

        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    OvershootInterpolator interpolator = new OvershootInterpolator();
    ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Dragging is not enabled, so this is never used to reorder rows.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            if (direction == ItemTouchHelper.RIGHT) {

                // The song is the swiped row's own, from the adapter, which holds the filtered
                // rows while a search shows. The undo action reuses its id.
                final int myposition = viewHolder.getAdapterPosition();
                // The position is looked up in the adapter, so during a search it refers to the
                // filtered row that was swiped.
                final int id = adapter.getSong(myposition).getId();

                final Typeface typeface = ResourcesCompat.getFont(getActivity().getApplicationContext(), R.font.khand_medium);

                // Moves firstRun past 2 so the onChanged caused by this update only sorts and
                // refreshes, without animating.
                firstRun++;
                // Sets the favourite flag to 1 for this song id through the view model.
                model.updateFavouriteSong(1, id);
                // Rebinds the swiped row so it is drawn again in place instead of staying swiped
                // off screen.
                adapter.notifyItemChanged(myposition);
                snackbar = Snackbar.make(getActivity().findViewById(R.id.viewPager), "umeongezwa kwenye orodha pendwa", Snackbar.LENGTH_LONG).setAction("ONDOA", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Undo sets the flag back to 0 for the same id captured above.
                        model.updateFavouriteSong(0, id);
                        snackbar = Snackbar.make(v, "umeondolewa", Snackbar.LENGTH_SHORT);
                        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                        textView.setTextSize(15);
                        textView.setTypeface(typeface);
                        textView.setTextColor(getResources().getColor(
                                R.color.contentSnackTextColor));
                        snackbar.show();


                    }
                });

                View view = snackbar.getView();
                TextView textView = view.findViewById(R.id.snackbar_text);
                textView.setTextSize(15);
                textView.setTypeface(typeface);
                textView.setTextColor(getResources().getColor(
                        R.color.contentSnackTextColor));

                snackbar.setActionTextColor(getResources().getColor(R.color.colorEnglishText));
                snackbar.show();
            }
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            try {
                // Above KitKat, the swipe background also gets a heart icon. Otherwise only the
                // colour and the label are drawn.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    new RecyclerViewSwipeDecorator.Builder(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                            .addSwipeRightBackgroundColor(context.getResources().getColor(R.color.lang_green))
                            .addSwipeRightLabel("Ongeza wimbo pendwa")
                            .setSwipeRightLabelTypeface(ResourcesCompat.getFont(context, R.font.advent_pro_medium))
                            .setSwipeRightLabelColor(context.getResources().getColor(R.color.white))
                            .addSwipeRightActionIcon(R.drawable.ic_baseline_favorite_border_black_50dp)
                            .create()
                            .decorate();
                } else {
                    new RecyclerViewSwipeDecorator.Builder(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                            .addSwipeRightBackgroundColor(context.getResources().getColor(R.color.lang_green))
                            .addSwipeRightLabel("Ongeza wimbo pendwa")
                            .setSwipeRightLabelTypeface(ResourcesCompat.getFont(context, R.font.advent_pro_medium))
                            .setSwipeRightLabelColor(context.getResources().getColor(R.color.white))
                            .create()
                            .decorate();
                }
                // The parent call moves the row with the finger after the decoration has been
                // drawn beneath it. Any exception from either step is caught and printed.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
}
