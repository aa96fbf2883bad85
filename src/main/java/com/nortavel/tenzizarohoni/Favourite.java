/*
 * Shows the favourite songs in a list, lets the user search it and change its sort order, and lets
 * a left swipe take a song out of favourites with an undo action on a snackbar. The list arrives
 * through the view model's favourite-song LiveData. Each delivery replaces favouriteSongs, sorts
 * it by the order stored in the sortOrder preferences, restores any saved scroll state and applies
 * the current query again. A search filters favouriteSongs into a new list for the adapter, and an
 * empty query gives the adapter the whole list back. Row clicks and search registration go through
 * the hosting NavigationActivity, which onAttach requires, and the empty-list and no-result
 * layouts are switched against the RecyclerView as the data changes.
 */
package com.nortavel.tenzizarohoni;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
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

public class Favourite extends Fragment implements SearchView.OnQueryTextListener {
    private RecyclerView recyclerView;
    private MyViewModel viewModel;
    private List<SongEntity> favouriteSongs;
    private RecyclerFavouriteAdapter adapter;
    private Communicator communicator;
    private LinearLayout emptySearchLayout;
    private LinearLayout emptyFavouriteLayout;
    private TextView emptySearchText;
    private FloatingActionButton floatingActionButton;
    /**
     * Holds the sortByAlpha flag. When the flag is missing, its default of false selects
     * songEntityComparator12 everywhere the list is sorted.
     */
    private SharedPreferences sortOrderSharedPreferences;
    private Snackbar snackbar;
    /**
     * Scroll state of the layout manager, read from the saved bundle key ListState. It is applied
     * after data arrives, on resume and after each search, and the observer sets it to null once
     * it has been applied.
     */
    private Parcelable fvliststate;
    /**
     * Set in onAttach and cleared in onDetach. onCreateView and the swipe label typeface read it,
     * so both depend on the fragment being attached.
     */
    private Context context;
    // The query that the shown list is filtered by, applied again when the favourites change.
    private String searchedQuery = "";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourite,container,false);
        favouriteSongs = new ArrayList<>();
        sortOrderSharedPreferences = context.getSharedPreferences("sortOrder",Context.MODE_PRIVATE);
        recyclerView = view.findViewById(R.id.fvRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        emptySearchLayout = view.findViewById(R.id.empty_search);
        emptySearchText = view.findViewById(R.id.empty_search_text);

        // The button belongs to the hosting activity's layout, not this fragment's, so
        // findViewById runs on the activity.
        floatingActionButton = getActivity().findViewById(R.id.floatButtonKeypad);

        emptyFavouriteLayout = view.findViewById(R.id.empty_favourite);
        /**
         * Initialize adapter and pass the adapter to the recycler
         */
        adapter = new RecyclerFavouriteAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        /**
         * InterFace Api to implement listener to the adapter
         * get the song position and the selected song
         * SelectedSong is a reference to value passed back from the Adapter
         * to the Favourite fragment class
         * pass and send value form the fragment to the activity
         */
        adapter.setOnRecyclerClickLister(new RecyclerFavouriteAdapter.RecyclerClickListerner() {
            @Override
            public void rowClicked(int songPosition, SongEntity selectedSong) {
                // The clicked song is handed straight to the activity through the Communicator;
                // the position is not used here.
                communicator.respond(selectedSong);
            }
        });
        // The factory is called directly, so each created view gets its own view model instance
        // rather than one kept in a ViewModelStore.
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()).create(MyViewModel.class);
        viewModel.getAllFavouriteSongs().observe(getViewLifecycleOwner(), new Observer<List<SongEntity>>() {
            @Override
            public void onChanged(List<SongEntity> songEntities) {
                // favouriteSongs is replaced by the delivered list, so the later sorts and searches
                // work on this list.
                favouriteSongs = songEntities;
                adapter.setFavouriteSong(favouriteSongs);
                // The empty check runs on the new list before it is sorted. An empty delivery
                // shows the empty-favourites layout, and any other delivery shows the list.
                if(favouriteSongs.size() == 0){
                    setEmptyFavouriteImage();
                }else{
                    showFavouriteList();
                }
                // The stored flag picks the comparator: true uses songEntityComparatorAZ, false or
                // unset uses songEntityComparator12. onResume, runLayoutAnimation and the sort
                // menu make the same choice.
                if(sortOrderSharedPreferences.getBoolean("sortByAlpha",false)){
                    Collections.sort(favouriteSongs,SongEntity.songEntityComparatorAZ);
                }else{
                    Collections.sort(favouriteSongs, SongEntity.songEntityComparator12);
                }
                adapter.notifyDataSetChanged();
                // Restores the saved scroll position after new data arrives, once: fvliststate is
                // then cleared, so later updates keep the current position.
                recyclerView.getLayoutManager().onRestoreInstanceState(fvliststate);
                fvliststate = null;
                // If a search is in progress, the new list is filtered again by the same text, so
                // removing a favourite while searching keeps the filtered view.
                if (searchedQuery.length() != 0) {
                    onQueryTextChange(searchedQuery);
                }
            }
        });
        // Attaches the swipe callback defined below; without it the rows cannot be swiped.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        return view;
    }

    /**
     * Allows no drag directions and only left swipes. onMove returns false, so rows cannot be
     * reordered.
     */
    ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0,ItemTouchHelper.LEFT){
        @SuppressLint("WrongConstant")
        @Override
        public void onSwiped(@NonNull final RecyclerView.ViewHolder viewHolder, int direction) {
            if(direction == ItemTouchHelper.LEFT){
                // The position and the song id are taken before the update. The undo action reuses
                // the id, so it restores the same song even if the list has changed since the
                // swipe.
                final int myposition = viewHolder.getAdapterPosition();
                // The typeface is loaded once and used for the text of both the removal snackbar
                // and the undo snackbar.
                final Typeface typeface = ResourcesCompat.getFont(getActivity().getApplicationContext(),R.font.khand_medium);
                final int id = adapter.getSong(myposition).getId();
                // Passes 0 with the song id to the view model, and the undo action passes 1 with
                // the same id. The list itself refreshes through the LiveData observer.
                viewModel.updateFavouriteSong(0,id);
                adapter.notifyItemChanged(myposition);
                //do it for the last row before the viewholder
                if((favouriteSongs.size() -1) == 0){
                    reverseSetEmptyFavouriteImage();
                }
                // The snackbar is anchored to the activity's viewPager view and offers an undo
                // action.
                snackbar = Snackbar.make(getActivity().findViewById(R.id.viewPager),"umeondolewa kutoka orodha pendwa",Snackbar.LENGTH_LONG)
                        .setAction("RUDISHA",new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewModel.updateFavouriteSong(1,id);
                        adapter.notifyItemChanged(myposition);
                        snackbar = Snackbar.make(view,"umerudishwa",Snackbar.LENGTH_SHORT);
                        TextView textView2 = snackbar.getView().findViewById(R.id.snackbar_text);
                        textView2.setTextSize(15);
                        textView2.setTypeface(typeface);
                        textView2.setTextColor(getResources().getColor(R.color.contentSnackTextColor));
                        snackbar.show();
                        // If the list is empty at this point, reverseSetEmptyFavouriteImage takes
                        // its else branch (size 0 is not 1), which shows the RecyclerView again
                        // and hides the empty layout.
                        if(favouriteSongs.size() == 0){
                            reverseSetEmptyFavouriteImage();
                        }
                    }
                });
                // Styles the message with the loaded typeface, a text size of 15 and the snackbar
                // text color, then colors the action text.
                TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                textView.setTextSize(15);
                textView.setTypeface(typeface);
                textView.setTextColor(getResources().getColor(R.color.contentSnackTextColor));
                snackbar.setActionTextColor(getResources().getColor(R.color.colorEnglishText));
                snackbar.show();
            }
        }

        // Paints a red background and a white label behind a row that is being swiped left, and
        // adds a delete icon on API levels above KitKat. Any exception is printed. Because
        // super.onChildDraw sits inside the same try, a decorator failure also skips moving the
        // row for that frame.
        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
          try {
              if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                  new RecyclerViewSwipeDecorator.Builder(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                          .addSwipeLeftBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_focused))
                          .addSwipeLeftActionIcon(R.drawable.ic_baseline_delete_forever_black_50dp)
                          .addSwipeLeftLabel("Ondoa wimbo pendwa")
                          .setSwipeLeftLabelColor(ContextCompat.getColor(getContext(), R.color.white))
                          .setSwipeLeftLabelTypeface(ResourcesCompat.getFont(context, R.font.advent_pro_medium))
                          .create()
                          .decorate();
              } else {
                  new RecyclerViewSwipeDecorator.Builder(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                          .addSwipeLeftBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_focused))
                          .addSwipeLeftLabel("Ondoa wimbo pendwa")
                          .setSwipeLeftLabelColor(ContextCompat.getColor(getContext(), R.color.white))
                          .setSwipeLeftLabelTypeface(ResourcesCompat.getFont(context, R.font.advent_pro_medium))
                          .create()
                          .decorate();
              }
              super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
          }catch (Exception e){
              e.printStackTrace();
          }
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            return false;
        }
    };

    /**
     * The host must be a NavigationActivity, which becomes both the Communicator and the stored
     * context. Any other host throws a RuntimeException during attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NavigationActivity){
            communicator = (NavigationActivity)context;
            this.context = context;
        }else {
            throw new RuntimeException(context.toString() + " must implement communicator interface");
        }
    }

    /**
     * Submitting adds nothing, because filtering already happens as the text changes; returning
     * false lets the SearchView handle the submit.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    /**
     * Filters favouriteSongs without regard to case. A song matches when the query is contained in
     * its Swahili title, in its English title cut at the first '*', in the digits of its song
     * number, or in its lyrics with <...> tags and all digits stripped. Since digits are removed
     * from the lyrics, a query like "12" matches only through song numbers, such as 12, 112 or
     * 120.
     */
    @Override
    public boolean onQueryTextChange(String s) {
        String searchedText = s.toLowerCase();
        // The text is kept as typed, not lowercased, so the observer can run the same search
        // again.
        searchedQuery = s;
        List<SongEntity> filteredSongs = new ArrayList<>();
        if(searchedText.length() != 0) {
            for (SongEntity song : favouriteSongs) {
                int indexOfAsterisk;
                String englishTitle = song.getSongTitleEnglish().toLowerCase();
                indexOfAsterisk = englishTitle.indexOf('*');
                try {
                    // When the title has no '*', indexOf returns -1 and substring(0, -1) throws.
                    // The catch then runs the same test with the whole English title. For
                    // "abc*def" the cut title is "abc".
                    String refinedTitle = englishTitle.substring(0, indexOfAsterisk);
                    // The single | operator evaluates all four tests for each song rather than
                    // stopping at the first match.
                    if (song.getSongTitleSwahili().toLowerCase().contains(searchedText) | refinedTitle.contains(searchedText) | String.valueOf(song.getSongNumber()).contains(searchedText) | song.getSongLyrics().toLowerCase().replaceAll("\\<.*?>", "").replaceAll("[0-9]","").contains(searchedText)) {
                        filteredSongs.add(song);
                    }
                }catch (Exception e){
                    if (song.getSongTitleSwahili().toLowerCase().contains(searchedText) | englishTitle.contains(searchedText) | String.valueOf(song.getSongNumber()).contains(searchedText) | song.getSongLyrics().toLowerCase().replaceAll("\\<.*?>", "").replaceAll("[0-9]","").contains(searchedText)) {
                        filteredSongs.add(song);
                    }
                }
            }//end of the for loop
            // With no matches, the no-result view covers the list only when favourites exist, so
            // otherwise the empty-favourites layout stays shown. The message text is updated in
            // both cases.
            if(filteredSongs.size() == 0){
                if(favouriteSongs.size() != 0){
                    showNoSearchFoundView();
                }
                // The query is HTML-encoded before it goes into the Html string, so characters
                // such as < or & appear literally instead of being parsed as markup.
                emptySearchText.setText(Html.fromHtml("Utafutaji wa <font color='#800000'>"+TextUtils.htmlEncode(s)+"</font> haujapatikana katika orodha pendwa."));
            }else{
                hideNoSearchFoundView();
            }
            // The adapter receives the filtered list, while favouriteSongs stays whole for later
            // searches.
            adapter.updateData(filteredSongs);

        }else{
            hideNoSearchFoundView();
            // An empty query gives the adapter the full favourites list back.
            adapter.intilizeSongs(favouriteSongs);
            adapter.notifyDataSetChanged();
        }
        // runLayoutAnimation sorts favouriteSongs again and notifies the adapter before replaying
        // the animation.
        runLayoutAnimation(recyclerView);
        // Applies the saved scroll state if one is still held.
        recyclerView.getLayoutManager().onRestoreInstanceState(fvliststate);
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the same ListState key that onSaveInstanceState writes; onViewStateRestored reads
        // it as well.
        if(savedInstanceState != null){
            fvliststate = savedInstanceState.getParcelable("ListState");
        }
    }

    /**
     * Shows the list and hides the no-result layout. Called on pause, for an empty query, and when
     * a search has matches.
     */
    public void hideNoSearchFoundView(){
        emptySearchLayout.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void showNoSearchFoundView(){
        emptySearchLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * The sort item toggles the stored sortByAlpha flag and sorts favouriteSongs again in place.
     * The icon shows the other order: switching to alphabetical sets sort_num, and switching back
     * sets the sort-by-alpha icon. Other items go to the superclass, and the handled case returns
     * false.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        SharedPreferences.Editor editor = sortOrderSharedPreferences.edit();
        int sortId = item.getItemId();
        switch (sortId){
            case R.id.abc:
                if(sortOrderSharedPreferences.getBoolean("sortByAlpha",false)){
                    item.setIcon(R.drawable.ic_baseline_sort_by_alpha_24);
                    editor.putBoolean("sortByAlpha",false);
                    // apply writes in the background, but the in-memory value changes at once, so
                    // later reads of sortByAlpha already see the new value.
                    editor.apply();
                    Collections.sort(favouriteSongs, SongEntity.songEntityComparator12);
                }else{
                    item.setIcon(R.drawable.sort_num);
                    editor.putBoolean("sortByAlpha",true);
                    editor.apply();
                    Collections.sort(favouriteSongs,SongEntity.songEntityComparatorAZ);
                }
                adapter.notifyDataSetChanged();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return false;
    }

    /**
     * Each time the fragment comes back, it shows the activity's button, sets the empty-state view
     * from the current list, and registers itself with the Communicator as the search listener. It
     * then clears the remembered query, sorts the list again, and stores the list label and search
     * hint in the fromWhichList preferences.
     */
    @Override
    public void onResume() {
        super.onResume();
        floatingActionButton.show();
        setEmptyFavouriteImage();

        communicator.initializeSearchObject(this);
        adapter.setFavouriteSong(favouriteSongs);
        // Clearing the query here keeps the observer from filtering the next delivery by a search
        // made before the pause.
        searchedQuery = "";

        if(sortOrderSharedPreferences.getBoolean("sortByAlpha",false)){
            Collections.sort(favouriteSongs,SongEntity.songEntityComparatorAZ);
        }else{
            Collections.sort(favouriteSongs, SongEntity.songEntityComparator12);
        }
        adapter.notifyDataSetChanged();
       recyclerView.getLayoutManager().onRestoreInstanceState(fvliststate);
        SharedPreferences sharedPreferences = context.getSharedPreferences("fromWhichList",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("fromList","Nyimbo pendwa");
        editor.putString("searchHint","(pendwa)");
        editor.apply();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both empty-state layouts are hidden on pause; onResume and the next search decide again
        // which view is shown.
        hideNoSearchFoundView();
        emptyFavouriteLayout.setVisibility(View.INVISIBLE);
    }



    @Override
    public void onDetach() {
        super.onDetach();
        // With these references dropped, nothing here may use communicator or context between
        // detach and the next attach.
        this.communicator = null;
        this.context = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps this object across configuration changes, but onCreateView
        // still runs again and replaces the views, the list and the adapter.
        setRetainInstance(true);
        //initialize the options menu item
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the layout manager's state, which holds the scroll position, under ListState for
        // the restore path in onActivityCreated and onViewStateRestored.
        Parcelable myState =  recyclerView.getLayoutManager().onSaveInstanceState();
        outState.putParcelable("ListState",myState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            fvliststate = savedInstanceState.getParcelable("ListState");
        }
    }

    /**
     * Shows the empty-favourites layout instead of the RecyclerView when favouriteSongs is empty,
     * and the reverse otherwise. Any exception is printed rather than thrown.
     */
    public void setEmptyFavouriteImage(){
        try {
            if (favouriteSongs.size() == 0) {
                recyclerView.setVisibility(View.INVISIBLE);
                emptyFavouriteLayout.setVisibility(View.VISIBLE);
            }else{
                recyclerView.setVisibility(View.VISIBLE);
                emptyFavouriteLayout.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Used around a swipe removal, before the list refreshes. A size of 1 is treated as about to
     * become empty and shows the empty layout; any other size, 0 included, shows the list.
     */
    public void reverseSetEmptyFavouriteImage(){
        if(favouriteSongs.size() == 1){
            recyclerView.setVisibility(View.INVISIBLE);
            emptyFavouriteLayout.setVisibility(View.VISIBLE);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            emptyFavouriteLayout.setVisibility(View.INVISIBLE);
        }
    }
    public void showFavouriteList(){

        recyclerView.setVisibility(View.VISIBLE);
        emptyFavouriteLayout.setVisibility(View.INVISIBLE);

    }

    /**
     * Loads the fall-down layout animation, sorts favouriteSongs again by the stored order,
     * notifies the RecyclerView's adapter and schedules the animation, which plays on the next
     * layout pass.
     */
    private void runLayoutAnimation(final RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();
        final LayoutAnimationController layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
        recyclerView.setLayoutAnimation(layoutAnimation);
        if(sortOrderSharedPreferences.getBoolean("sortByAlpha",false)){
            Collections.sort(favouriteSongs,SongEntity.songEntityComparatorAZ);
        }else{
            Collections.sort(favouriteSongs, SongEntity.songEntityComparator12);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }
}
