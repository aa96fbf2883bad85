/*
 * Callback contract for passing a chosen song and a search listener to the host.
 */
package com.nortavel.tenzizarohoni;

import androidx.appcompat.widget.SearchView;

public interface Communicator {
    public void respond(SongEntity songEntity);
    public void initializeSearchObject(SearchView.OnQueryTextListener onQueryTextListener);
}
