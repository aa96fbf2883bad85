/*
 * Tests the main screen and the screens it opens, driving views, menus and dialogs through
 * Robolectric on the seeded database. launch builds NavigationActivity and waits for Home's list
 * to show rows. The helpers find laid-out rows, read their texts and icon resource ids, locate
 * fragments, menu items and keypad buttons, and pull the favourites adapter's song numbers.
 * assertOpensSong takes the next started activity and checks it is Contents with the given song
 * number. Because Room writes and LiveData deliveries happen off the main thread, most checks
 * after a write are polled with waitFor.
 */
package com.nortavel.tenzizarohoni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class NavigationActivityTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<NavigationActivity> controller;
    private NavigationActivity activity;

    private void launch() {
        // The controller is kept so the theme test can fetch the activity that recreate() puts in
        // its place.
        controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        activity = controller.get();
        // Rows appear only after the all-songs LiveData delivers.
        waitFor(() -> home().getChildCount() > 0);
    }

    private RecyclerView home() {
        return activity.findViewById(R.id.recyclerView);
    }

    private RecyclerView favourites() {
        return activity.findViewById(R.id.fvRecyclerView);
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private View row(RecyclerView list, int position) {
        // Waits out pending layout; a position not yet bound or off screen has no holder.
        waitFor(() -> !list.isLayoutRequested() && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static int resourceOf(Drawable drawable) {
        // The resource id the drawable was loaded from, compared with R.drawable ids.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private int icon(int position, int id) {
        return resourceOf(((ImageView) row(home(), position).findViewById(id)).getDrawable());
    }

    private Menu toolbarMenu() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private SearchView searchView() {
        return (SearchView) toolbarMenu().findItem(R.id.search).getActionView();
    }

    private List<Integer> favouriteNumbers() {
        List<Integer> numbers = new ArrayList<>();
        // Reads the adapter, so songs not on screen are counted too.
        RecyclerFavouriteAdapter adapter = (RecyclerFavouriteAdapter) favourites().getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            numbers.add(adapter.getSong(i).getSongNumber());
        }
        return numbers;
    }

    private void clickSnackbarAction() {
        // The snackbar's action button exists only once it is shown.
        waitFor(() -> activity.findViewById(R.id.snackbar_action) != null);
        activity.findViewById(R.id.snackbar_action).performClick();
    }

    /**
     * Depth-first search for the first Button with exactly this label; null if none.
     */
    private static View key(View view, String label) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void assertOpensSong(Activity from, int songNumber) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one.
        Intent song = shadowOf(from).getNextStartedActivity();
        assertEquals(Contents.class.getName(), song.getComponent().getClassName());
        assertEquals(songNumber, song.getIntExtra("bdle_songNumber", 0));
    }

    private AlertDialog openKeypad() {
        activity.findViewById(R.id.floatButtonKeypad).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void type(AlertDialog keypad, String... keys) {
        for (String label : keys) {
            key(keypad.getWindow().getDecorView(), label).performClick();
        }
        // Fungua submits whatever was typed, even nothing.
        keypad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !keypad.isShowing());
    }

    @Test
    public void splashOpensTheMainScreenAfterItsWait() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity splash = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Nothing starts at once; the splash waits before handing over.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        waitFor(splash::isFinishing);
        assertEquals(NavigationActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeListsEverySongWithItsMarksAndATapOpensOne() {
        // commit() writes at once, before Home reads "lastViewed" to tint song 7's row.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("lastViewed", 7).commit();
        launch();
        // The seeded table holds 12 songs.
        assertEquals(12, home().getAdapter().getItemCount());
        assertEquals("1", text(home(), 0, R.id.listSongNumber));
        assertEquals("Tumsifu Bwana Asubuhi", text(home(), 0, R.id.listtitle));
        assertEquals("Praise the Lord at Dawn", text(home(), 0, R.id.listdescription));
        assertEquals(R.drawable.ic_baseline_favorite_border_12dp, icon(0, R.id.favimage));
        assertEquals(R.drawable.ic_baseline_music_off_24, icon(0, R.id.isToneRow));
        // Song 1 shows the no-tone icon and song 7, at row 2, the note icon.
        assertEquals(R.drawable.music_note_img, icon(2, R.id.isToneRow));
        int lastViewed = ContextCompat.getColor(app, R.color.lastViewed);
        assertEquals(lastViewed, ((CardView) row(home(), 2)).getCardBackgroundColor().getDefaultColor());
        assertFalse(lastViewed == ((CardView) row(home(), 0)).getCardBackgroundColor().getDefaultColor());

        // Number order is 1, 3, 7, 12, so row 3 opens song 12.
        row(home(), 3).performClick();
        assertOpensSong(activity, 12);
    }

    @Test
    public void searchFiltersTheShownListWithItsHint() {
        launch();
        // Without submitting, the text goes to the listener the resumed Home registered; "kengele"
        // matches song 7's title.
        searchView().setQuery("kengele", false);
        assertEquals(1, home().getAdapter().getItemCount());
        assertEquals("7", text(home(), 0, R.id.listSongNumber));

        // '@' queries match differently: "@morning" finds song 1 though its row reads "Praise the
        // Lord at Dawn", and "@dawn" finds nothing.
        searchView().setQuery("@morning", false);
        assertEquals(1, home().getAdapter().getItemCount());
        assertEquals("1", text(home(), 0, R.id.listSongNumber));

        searchView().setQuery("@dawn", false);
        assertEquals(0, home().getAdapter().getItemCount());
        // The empty_search view is a sibling of the list and repeats the query.
        View emptySearch = ((View) home().getParent()).findViewById(R.id.empty_search);
        assertEquals(View.VISIBLE, emptySearch.getVisibility());
        assertTrue(((TextView) emptySearch.findViewById(R.id.empty_search_text)).getText().toString().contains("@dawn"));

        // Opening the search box sets the hint from the "searchHint" the resumed tab saved:
        // "(zote)" for Home, "(pendwa)" for Favourite.
        searchView().findViewById(androidx.appcompat.R.id.search_button).performClick();
        assertEquals("Tafuta (zote)", searchView().getQueryHint().toString());
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Once resumed, Favourite has saved its hint and registered its search listener.
        waitFor(() -> fragment(Favourite.class).isResumed());
        searchView().findViewById(androidx.appcompat.R.id.search_button).performClick();
        assertEquals("Tafuta (pendwa)", searchView().getQueryHint().toString());
    }

    @Test
    public void sortItemTogglesAlphabeticalAndNumberOrder() {
        launch();
        // Alphabetical order puts "Baraka ya Mwisho" first, and the icon switches to offer number
        // order.
        toolbarMenu().performIdentifierAction(R.id.abc, 0);
        assertEquals("Baraka ya Mwisho", text(home(), 0, R.id.listtitle));
        assertEquals(R.drawable.sort_num, resourceOf(toolbarMenu().findItem(R.id.abc).getIcon()));
        toolbarMenu().performIdentifierAction(R.id.abc, 0);
        assertEquals("Tumsifu Bwana Asubuhi", text(home(), 0, R.id.listtitle));
        assertEquals(R.drawable.ic_baseline_sort_by_alpha_24, resourceOf(toolbarMenu().findItem(R.id.abc).getIcon()));
    }

    @Test
    public void rightSwipeAddsTheSwipedRowsSongAndOndoaUndoesIt() {
        launch();
        searchView().setQuery("kengele", false);
        View row = row(home(), 0);
        // The swipe callback is called directly instead of dragging; a right swipe on Home marks
        // the filtered row's song 7.
        fragment(Home.class).simpleCallback.onSwiped(home().getChildViewHolder(row), ItemTouchHelper.RIGHT);
        // The Favourite tab's list follows through LiveData while Home is shown.
        waitFor(() -> favouriteNumbers().equals(List.of(7)));
        // The snackbar action takes the favourite back off.
        clickSnackbarAction();
        waitFor(() -> favouriteNumbers().isEmpty());
    }

    @Test
    public void favouriteTabListsAndSearchesFavouritesAndLeftSwipeRemovesOne() {
        launch();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor(() -> fragment(Favourite.class).isResumed());
        // With no favourites, the empty_favourite view shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_favourite).getVisibility());

        // A second model writes to the same database instance, and Room's tracking updates the
        // Favourite list.
        MyViewModel model = new MyViewModel(activity.getApplication());
        model.updateFavouriteSong(1, 20);
        model.updateFavouriteSong(1, 3);
        // Song 3 is listed before 20 even though 20 was set first.
        waitFor(() -> favouriteNumbers().equals(List.of(3, 20)));
        assertEquals(View.VISIBLE, favourites().getVisibility());
        assertEquals(R.drawable.ic_baseline_favorite_12dp, resourceOf(((ImageView) row(favourites(), 0).findViewById(R.id.favimage)).getDrawable()));

        // The query filters only the favourites; "mto" leaves song 20.
        searchView().setQuery("mto", false);
        assertEquals(List.of(20), favouriteNumbers());
        // A left swipe on Favourite removes the song, and the snackbar action restores it.
        fragment(Favourite.class).simpleCallback.onSwiped(favourites().getChildViewHolder(row(favourites(), 0)), ItemTouchHelper.LEFT);
        waitFor(() -> favouriteNumbers().isEmpty());
        clickSnackbarAction();
        waitFor(() -> favouriteNumbers().equals(List.of(20)));
    }

    @Test
    public void longPressPreviewsTheSongAndATapOpensIt() {
        launch();
        // A long press opens a preview of song 7; tapping its contents closes it and opens the
        // song.
        row(home(), 2).performLongClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertEquals("Sauti ya Kengele", ((TextView) preview.findViewById(R.id.headingSwahili)).getText().toString());
        preview.findViewById(R.id.contents).performClick();
        assertFalse(preview.isShowing());
        assertOpensSong(activity, 7);
    }

    @Test
    public void drawerCategoryListsItsSongsAndATapOpensOne() {
        launch();
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.o2, 0);
        // The extra carries the drawer item's id, o2.
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(R.id.o2, category.getIntExtra("bdle_catclicked", 0));

        SongListFromCategory screen = Robolectric.buildActivity(SongListFromCategory.class, category).setup().get();
        RecyclerView songs = screen.findViewById(R.id.ctRecyclerView);
        // Category o2 holds 2 songs under the title "Kufunga Ibada"; its row 1 is song 27.
        waitFor(() -> songs.getAdapter().getItemCount() == 2);
        assertEquals("Kufunga Ibada", screen.getTitle().toString());
        row(songs, 1).performClick();
        assertOpensSong(screen, 27);
    }

    @Test
    public void keypadOpensTheTypedNumberAndRefusesEmptyOrUnknownOnes() {
        launch();
        // Submitting with no keys typed gives the "Andika namba" toast.
        type(openKeypad());
        assertEquals("Andika namba ya wimbo", ShadowToast.getTextOfLatestToast());
        type(openKeypad(), "9", "9");
        assertEquals("Wimbo namba 99 haupo", ShadowToast.getTextOfLatestToast());
        // Unknown number 99 opens nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // "Futa" deletes the 5, leaving "12".
        type(openKeypad(), "1", "5", "Futa", "2");
        assertOpensSong(activity, 12);
    }

    @Test
    public void chosenThemeIsSavedAndTheScreenShowsInIt() {
        launch();
        toolbarMenu().performIdentifierAction(R.id.theme, 0);
        AlertDialog themes = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of THEMES is "Dark".
        shadowOf(themes.getListView()).performItemClick(1);
        assertEquals("Dark", app.getSharedPreferences("myPreferenceTheme", 0).getString("selectedTheme", null));

        NavigationActivity chosenIn = activity;
        // recreate() hands the controller a new activity; the wait ends when it differs from the
        // old one.
        waitFor(() -> controller.get() != chosenIn);
        activity = controller.get();
        int dark = ContextCompat.getColor(app, R.color.dark_primary);
        // The recreated screen's toolbar takes the dark theme's primary color.
        assertEquals(dark, ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor());
    }
}
