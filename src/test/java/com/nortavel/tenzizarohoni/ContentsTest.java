/*
 * Drives the song screen through Robolectric against the seeded database. open starts Contents at
 * a song number and waits until the list has loaded. The helpers read the resumed page, the
 * toolbar menu and the saved "lastViewed". The tests cover swiping, the favourite toggle, the
 * text-size dialog's two buttons, sharing, and the full-screen pages built from song 1.
 */
package com.nortavel.tenzizarohoni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ContentsTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private Contents contents;

    private void open(int songNumber) {
        Intent intent = new Intent(app, Contents.class).putExtra("bdle_songNumber", songNumber);
        // setup() runs create through resume, but the songs come later from Room's threads, hence
        // the wait.
        contents = Robolectric.buildActivity(Contents.class, intent).setup().get();
        // The favourite item exists only after a non-empty list reached onCreateOptionsMenu, so
        // this waits for both the page and the menu.
        waitFor(() -> shown() != null && menu().findItem(R.id.favourite) != null);
    }

    private Fragment shown() {
        for (Fragment page : contents.getSupportFragmentManager().getFragments()) {
            // Only the current page is resumed; this returns null before any page exists.
            if (page.isResumed()) {
                return page;
            }
        }
        return null;
    }

    private TextView shownView(int id) {
        return shown().getView().findViewById(id);
    }

    private Menu menu() {
        // setSupportActionBar puts the menu items on this Toolbar.
        return ((Toolbar) contents.findViewById(R.id.ContentToolbar)).getMenu();
    }

    private int lastViewed() {
        // -1 marks "never written".
        return PreferenceManager.getDefaultSharedPreferences(app).getInt("lastViewed", -1);
    }

    private AlertDialog textSizeDialogMovedTo(int progress) {
        // The text-size item is handled by the shown ContentFragment, which opens the dialog taken
        // next.
        menu().performIdentifierAction(R.id.item_textSize, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekbar)).setProgress(progress);
        return dialog;
    }

    @Test
    public void opensAtTheGivenSongAndSwipesToTheNext() {
        open(7);
        assertEquals("7", contents.getTitle().toString());
        assertEquals("Sauti ya Kengele", shownView(R.id.headingSwahili).getText().toString());
        assertEquals(7, lastViewed());

        ViewPager pager = contents.findViewById(R.id.contentPager);
        // Moving one page triggers onPageSelected, and so showSong, the same way a swipe does.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        // In number order the page after song 7 is song 12, and its title and lastViewed follow.
        waitFor(() -> "Nuru Njiani".equals(shownView(R.id.headingSwahili).getText().toString()));
        assertEquals("12", contents.getTitle().toString());
        assertEquals(12, lastViewed());
    }

    @Test
    public void favouriteItemTogglesTheShownSong() {
        open(20);
        menu().performIdentifierAction(R.id.favourite, 0);
        // The icon changes only after the Room write, the LiveData delivery and the menu rebuild,
        // so it is polled.
        waitFor(() -> shadowOf(menu().findItem(R.id.favourite).getIcon()).getCreatedFromResId() == R.drawable.ic_baseline_favorite_12dp);
        // The re-delivered list leaves the pager on song 20.
        assertEquals("20", contents.getTitle().toString());
        menu().performIdentifierAction(R.id.favourite, 0);
        waitFor(() -> shadowOf(menu().findItem(R.id.favourite).getIcon()).getCreatedFromResId() == R.drawable.ic_baseline_favorite_border_12dp);
    }

    @Test
    public void textSizeSawaSavesTheSizeAndGhairiKeepsTheSavedOne() {
        open(7);
        AlertDialog dialog = textSizeDialogMovedTo(10);
        // Moving the bar to 10 resizes the lyrics at once (24 px); Ghairi brings back 16 px and
        // stores nothing under "size".
        assertEquals(24f, shownView(R.id.songLyrics).getTextSize(), 0.01);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals(16f, shownView(R.id.songLyrics).getTextSize(), 0.01);
        assertFalse(app.getSharedPreferences("songLyric_size", 0).contains("size"));

        textSizeDialogMovedTo(10).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sawa finishes Contents and starts it again; the next line checks it reopens song 7.
        waitFor(contents::isFinishing);
        // Default 2 would mean nothing was saved.
        assertEquals(10, app.getSharedPreferences("songLyric_size", 0).getInt("size", 2));
        assertEquals(7, shadowOf(contents).getNextStartedActivity().getIntExtra("bdle_songNumber", 0));
    }

    @Test
    public void shareSendsTheSongAsPlainText() {
        open(7);
        menu().performIdentifierAction(R.id.shareSong, 0);
        Intent send = shadowOf(contents).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text starts with number, dot and Swahili title, then the English title
        // indented in parentheses; markup is stripped.
        assertTrue(text, text.startsWith("7.Sauti ya Kengele\n   (The Sound of the Bell)\n"));
        assertTrue(text, text.contains("Kengele inalia kijijini,\nInaita wote waje karibu,"));
        assertFalse(text, text.contains("<"));
    }

    @Test
    public void fullScreenShowsTheTitleThenVersesWithTheChorusRepeated() {
        open(1);
        menu().performIdentifierAction(R.id.fullScreen, 0);
        Intent intent = shadowOf(contents).getNextStartedActivity();
        FullScreen screen = Robolectric.buildActivity(FullScreen.class, intent).setup().get();
        FullScreenAdapter pages = (FullScreenAdapter) ((ViewPager) screen.findViewById(R.id.pager)).getAdapter();

        // A title page, then each of song 1's three verses followed by a chorus page "Kiitikio",
        // seven pages in all.
        String[] expected = {"1. Tumsifu Bwana Asubuhi", "<b>1.</b>", "Kiitikio", "<b>2.</b>", "Kiitikio", "<b>3.</b>", "Kiitikio"};
        assertEquals(expected.length, pages.getCount());
        for (int i = 0; i < expected.length; i++) {
            String page = pages.getItem(i).getArguments().getString("lyrics");
            assertTrue(page, page.contains(expected[i]));
        }
        String title = ((TextView) screen.findViewById(R.id.fullLyrics)).getText().toString();
        // The heading view holds the numbered Swahili title over the English one.
        assertEquals("1. Tumsifu Bwana Asubuhi\nPraise the Lord at Dawn", title);
    }
}
