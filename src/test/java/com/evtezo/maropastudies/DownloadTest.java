/*
 * Checks the download path, from a search result's button through SelectedItemActivity's
 * downloader to the saved file and its notification. It also checks three failures that must end
 * in the offline toast with nothing saved or opened. The download answers from its own thread, so
 * each test waits on the main looper through Host.waitUntil before asserting.
 */
package com.evtezo.maropastudies;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.evtezo.maropastudies.activityPackage.InitActivity;
import com.evtezo.maropastudies.activityPackage.SelectedItemActivity;
import com.evtezo.maropastudies.entityController.SongEnt;
import com.evtezo.maropastudies.listController.ListViewAdapter;
import com.evtezo.maropastudies.tools.VariablesFinal;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every notification posted so far, read from Robolectric's shadow of the notification
     * manager.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    @Test
    public void theDownloadButtonSavesTheMp3AndSaysSo() throws Exception {
        InitActivity screen = SearchTest.searchScreen();
        // The only row for this query is track 102; tapping its download button looks up the
        // stream link and opens the download screen.
        SearchTest.search(screen, "love hate").getChildAt(0).findViewById(R.id.btnDownload).performClick();
        Intent opened = Host.nextStarted(screen);
        assertEquals(SelectedItemActivity.class.getName(), opened.getComponent().getClassName());
        String url = opened.getStringExtra(VariablesFinal.URL);
        assertEquals(PlayTest.streamLink("102", "http_mp3_128_url"), url);

        // setup runs onCreate, which takes the download branch because the intent has a URL and a
        // title but no songs JSON.
        Robolectric.buildActivity(SelectedItemActivity.class, opened).setup();
        String done = app.getString(R.string.txt_downloaded) + " Love & Hate";
        // The notification text is the downloaded string, a space and the title, so exactly one
        // notification with that text marks the end.
        Host.waitUntil(() -> notifications().size() == 1
                && done.equals(notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Music").listFiles();
        assertEquals(1, saved.length);
        // The file name is the title, an underscore, digits and .mp3, and its bytes must equal
        // what the URL serves.
        assertTrue(saved[0].getName().matches("Love & Hate_\\d+\\.mp3"));
        assertArrayEquals(Host.fetch(url), Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void aDownloadThatCannotBeReachedGivesTheOfflineToastAndNoNotification() throws Exception {
        // Nothing answers at this address, so the download fails at the connection and no file or
        // notification follows.
        Intent intent = new Intent(app, SelectedItemActivity.class)
                .putExtra(VariablesFinal.URL, "http://localhost:1/song.mp3")
                .putExtra(VariablesFinal.TITULO, "Love Me Tonight");
        Robolectric.buildActivity(SelectedItemActivity.class, intent).setup();
        Host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.offline), ShadowToast.getTextOfLatestToast());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void aFileThatCannotBeWrittenGivesTheOfflineToastAndNoNotification() throws Exception {
        // A title too long for a file name: the link answers, the file can't be opened
        Intent intent = new Intent(app, SelectedItemActivity.class)
                .putExtra(VariablesFinal.URL, PlayTest.streamLink("102", "http_mp3_128_url"))
                .putExtra(VariablesFinal.TITULO, "Love Me Tonight ".repeat(20));
        // The title repeated twenty times is 320 characters, past the 255-byte name limit of
        // common Linux file systems.
        Robolectric.buildActivity(SelectedItemActivity.class, intent).setup();
        Host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.offline), ShadowToast.getTextOfLatestToast());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void aLinkThatCannotBeLookedUpGivesTheOfflineToastWithoutOpeningTheDownload() throws Exception {
        InitActivity screen = SearchTest.searchScreen();
        View button = SearchTest.search(screen, "love hate").getChildAt(0).findViewById(R.id.btnDownload);
        // Replacing the panel after the search changes only the client id that the button's link
        // lookup will use.
        Host.savePanel("unknownclientid");
        // Clears the screens started so far, so the null check below sees only what the click
        // would open.
        shadowOf(screen).clearNextStartedActivities();
        button.performClick();
        Host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.offline), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anEmptyLinkGivesTheOfflineToastWithoutOpeningTheDownload() {
        SongEnt song = new SongEnt();
        song.setSongUrl("");
        // An empty link fails at once, before any background lookup, so the toast can be asserted
        // without waiting.
        new ListViewAdapter(app, R.layout.search_result_item, new ArrayList<SongEnt>()).startDownload(app, song);
        assertEquals(app.getString(R.string.offline), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
