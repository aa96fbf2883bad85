/*
 * Checks MyViewModel's favourite writes and category range on the seeded database. observed keeps
 * a LiveData active, then polls until its song numbers equal the expected ones and returns them.
 * Numbers are compared sorted, so delivery order does not matter.
 */
package com.nortavel.tenzizarohoni;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.LiveData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MyViewModelTest extends AppTest {

    private final MyViewModel model = new MyViewModel(RuntimeEnvironment.getApplication());

    static List<Integer> numbers(List<SongEntity> songs) {
        List<Integer> numbers = new ArrayList<>();
        // A null value, before the first delivery, counts as an empty list.
        if (songs != null) {
            for (SongEntity song : songs) {
                numbers.add(song.getSongNumber());
            }
            Collections.sort(numbers);
        }
        return numbers;
    }

    private static List<Integer> observed(final LiveData<List<SongEntity>> songs, List<Integer> expected) {
        // Room's LiveData queries only while observed; the empty observer keeps it running for the
        // rest of the test.
        songs.observeForever(songEntities -> { });
        waitFor(() -> numbers(songs.getValue()).equals(expected));
        return numbers(songs.getValue());
    }

    @Test
    public void favouriteIsSetThenCleared() {
        LiveData<List<SongEntity>> favourites = model.getAllFavouriteSongs();
        // Waits for the first, empty delivery before writing, so the later wait cannot pass on a
        // stale value.
        observed(favourites, Collections.emptyList());
        model.updateFavouriteSong(1, 12);
        assertEquals(Arrays.asList(12), observed(favourites, Arrays.asList(12)));
        model.updateFavouriteSong(0, 12);
        assertEquals(Collections.emptyList(), observed(favourites, Collections.emptyList()));
    }

    @Test
    public void categoryRangeIncludesBothEnds() {
        // Both bounds, 3 and 12, come back, so the range includes its ends.
        assertEquals(Arrays.asList(3, 7, 12), observed(model.getCategorySongs(3, 12), Arrays.asList(3, 7, 12)));
    }
}
