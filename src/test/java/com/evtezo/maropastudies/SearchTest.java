/*
 * Checks the search screen. A submitted query fills the list, reaching the end loads again, and
 * rows keep their songs after scrolling. The offline and no-panel cases give the offline toast,
 * storage permission is asked, and Tools.getListOfSongs reads malformed JSON. searchScreen and
 * search are shared with the download, play and ad tests, so they fix the setup those tests rely
 * on.
 */
package com.evtezo.maropastudies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.evtezo.maropastudies.activityPackage.InitActivity;
import com.evtezo.maropastudies.entityController.SongEnt;
import com.evtezo.maropastudies.listController.ListViewResults;
import com.evtezo.maropastudies.tools.Tools;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * A panel must be stored before the screen is built, because the search takes its client id
     * from it.
     */
    static InitActivity searchScreen() {
        Host.savePanel(Host.VALID_ID);
        return Robolectric.buildActivity(InitActivity.class).setup().get();
    }

    /** Submits the query on the search screen and waits for the list to show the answer. */
    static ListViewResults search(InitActivity screen, String query) throws InterruptedException {
        ((SearchView) screen.findViewById(R.id.mySearchView)).setQuery(query, true);
        ListViewResults lista = screen.findViewById(R.id.lista);
        // The search answers in the background; the list is returned only once it has rows and the
        // progress bar is hidden.
        Host.waitUntil(() -> lista.getChildCount() > 0
                && screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return lista;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aSubmittedQueryShowsTheMatchingTracks() throws Exception {
        ListViewResults lista = search(searchScreen(), "love hate");
        assertEquals(1, lista.getCount());
        assertEquals("Love & Hate", text(lista.getChildAt(0), R.id.tvTituloFilaResultado));
        assertEquals("By The Lanterns", text(lista.getChildAt(0), R.id.tvArtista));
    }

    @Test
    public void reachingTheEndShowsTheLoadingRowAndSearchesTheSameQueryAgain() throws Exception {
        ListViewResults lista = search(searchScreen(), "love");
        int rows = lista.getCount();
        // Selecting the last row makes onScroll see the end of a list longer than the screen,
        // which adds the footer and asks for more.
        lista.setSelection(rows - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, lista.getFooterViewsCount());
        Host.waitUntil(() -> lista.getFooterViewsCount() == 0);
        // The count after loading equals the count before, so this answer adds no rows.
        assertEquals(rows, lista.getCount());
    }

    @Test
    public void afterScrollingDownAndBackEachRowShowsTheSongAtItsPosition() throws Exception {
        ListViewResults lista = search(searchScreen(), "love");
        int rowHeight = lista.getChildAt(0).getHeight();
        // Scrolls three rows down and three back, idling after each step so rows are recycled and
        // rebound.
        for (int step : new int[] {1, 1, 1, -1, -1, -1}) {
            lista.scrollListBy(step * rowHeight);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, lista.getFirstVisiblePosition());
        for (int i = 0; i < lista.getChildCount(); i++) {
            // Each visible child must show the title of the adapter item at the same index, which
            // would fail if a recycled row kept an old song.
            assertEquals("row " + i, ((SongEnt) lista.getAdapter().getItem(i)).getSongTitle(),
                    text(lista.getChildAt(i), R.id.tvTituloFilaResultado));
        }
    }

    @Test
    public void offlineASubmittedQueryGivesTheOfflineToast() {
        InitActivity screen = searchScreen();
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        ((SearchView) screen.findViewById(R.id.mySearchView)).setQuery("love", true);
        // The toast is checked without waiting, so the offline check happens before any background
        // work.
        assertEquals(screen.getString(R.string.offline), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoStoredPanelTheSearchGivesTheOfflineToastAndRunsWithAnEmptyId() throws Exception {
        InitActivity screen = Robolectric.buildActivity(InitActivity.class).setup().get();
        ((SearchView) screen.findViewById(R.id.mySearchView)).setQuery("love", true);
        assertEquals(screen.getString(R.string.offline), ShadowToast.getTextOfLatestToast());
        // The API answers an empty client id with "404 - Not Found": no rows
        Host.waitUntil(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(0, ((ListViewResults) screen.findViewById(R.id.lista)).getCount());
    }

    @Test
    public void theSearchScreenAsksForStorage() {
        // The last permission request the screen made; storage write is its first entry.
        String[] asked = shadowOf(searchScreen()).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
    }

    @Test
    public void getListOfSongsReadsAnAnswerThatOnlyItsFallbackCanRead() {
        // An unescaped quote inside a title breaks the JSON
        List<SongEnt> songs = Tools.getListOfSongs("[{\"id\":7,\"title\":\"Say \"Hi\" &amp; go\","
                + "\"duration\":61000,\"user\":{\"username\":\"Ana\"},\"playback_count\":1234567}]");
        assertEquals(1, songs.size());
        // Quotes inside the title are dropped, and &amp; becomes &.
        assertEquals("Say Hi & go", songs.get(0).getSongTitle());
        assertEquals("Ana", songs.get(0).getSongArtist());
        assertEquals("7", songs.get(0).getId());
        // 61000 ms is 1 minute 1 second, written as minutes ' and seconds ''.
        assertEquals("1' 1''", songs.get(0).getSongLenth());
        // Play counts are grouped by thousands with dots.
        assertEquals("1.234.567", songs.get(0).getSongPlaybacks());
    }
}
