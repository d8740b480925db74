/*
 * Checks playback through MusicService, both from a tapped search row to the selected item screen
 * and with the service driven directly for pause, play, song changes, stop and preview-only
 * tracks. Host creates the service and hands it to whoever binds. Links come from the API's
 * streams answer, and every stream is made to last three seconds so the end of a track can be
 * reached by advancing the looper clock.
 */
package com.evtezo.maropastudies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evtezo.maropastudies.activityPackage.InitActivity;
import com.evtezo.maropastudies.activityPackage.SelectedItemActivity;
import com.evtezo.maropastudies.callbacksController.MusicServiceCallback;
import com.evtezo.maropastudies.entityController.SongEnt;
import com.evtezo.maropastudies.listController.ListViewResults;
import com.evtezo.maropastudies.serviceController.MusicService;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    /**
     * Runs before each test: Robolectric's media player needs info for each data source, and this
     * gives every one a 3000 ms length and no preparation delay.
     */
    @Before
    public void decodeEveryStreamAsThreeSeconds() {
        // The device's decoder is the host's part
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** The link that the stand-in gives for the track's stream. */
    static String streamLink(String trackId, String key) throws Exception {
        // Asks the streams endpoint for the track with the valid id and reads one key of the JSON
        // answer, such as http_mp3_128_url or preview_mp3_128_url.
        String streams = new String(Host.fetch("http://api.soundcloud.com/i1/tracks/" + trackId
                + "/streams?client_id=" + Host.VALID_ID), "UTF-8");
        return JsonParser.parseString(streams).getAsJsonObject().get(key).getAsString();
    }

    /** The links that the service reports as prepared, in order. */
    static List<String> preparedLinks(MusicService service) {
        List<String> prepared = new ArrayList<>();
        // Installs a callback on the service that records each prepared call's argument, the link
        // being played.
        service.setCallbacks(new MusicServiceCallback() {
            @Override
            public void preparedMediaPlayer(String songPosition) {
                prepared.add(songPosition);
            }

            @Override
            public void removedSeekBar() {
            }
        });
        return prepared;
    }

    static DataSource playing(MusicService service) {
        // The data source the shadow player was last given, compared with the expected link.
        return shadowOf(service.getMediaPlayer()).getDataSource();
    }

    @Test
    public void aTappedRowPlaysInTheSelectedItemScreen() throws Exception {
        InitActivity screen = SearchTest.searchScreen();
        ListViewResults lista = SearchTest.search(screen, "love hate");
        // Created before the tap, so the screen's bindService connects to this instance.
        MusicService service = Host.startMusicService();
        lista.performItemClick(lista.getChildAt(0), 0, 0);
        Intent opened = Host.nextStarted(screen);
        assertEquals(SelectedItemActivity.class.getName(), opened.getComponent().getClassName());

        SelectedItemActivity selected = Robolectric.buildActivity(SelectedItemActivity.class, opened).setup().get();
        View seekBar = selected.findViewById(R.id.seekBar);
        // The seek bar turns visible when the service reports the prepared player.
        Host.waitUntil(() -> seekBar.getVisibility() == View.VISIBLE);
        assertEquals(DataSource.toDataSource(streamLink("102", "http_mp3_128_url")), playing(service));
        assertTrue(service.isPlaying());
        // Advancing 3100 ms passes the 3000 ms length set above, so the track ends and the seek
        // bar is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(View.GONE, seekBar.getVisibility());
    }

    @Test
    public void theServiceAnswersItsBoundCaller() throws Exception {
        Host.savePanel(Host.VALID_ID);
        MusicService service = Host.startMusicService();
        List<String> prepared = preparedLinks(service);
        List<SongEnt> songs = new ArrayList<>();
        for (String id : new String[] {"101", "102", "103"}) {
            SongEnt song = new SongEnt();
            song.setId(id);
            songs.add(song);
        }
        service.setSongs(songs);
        // setSongs alone leads to one prepared report before the controls are tried.
        Host.waitUntil(() -> prepared.size() == 1);
        service.pauseSong();
        assertFalse(service.isPlaying());
        service.playSong();
        assertTrue(service.isPlaying());

        service.setSong(2);
        // From position 2 of three songs, next wraps to 0; previous from 0 stays at 0 instead of
        // wrapping to 2; next then gives position 1, track 102.
        service.changeSong(MusicService.NEXT_SONG);
        assertEquals(0, service.getSongPosition());
        service.changeSong(MusicService.PREVIOUS_SONG);
        assertEquals(0, service.getSongPosition());
        service.changeSong(MusicService.NEXT_SONG);
        assertEquals("102", service.getCurrentSong().getId());
        String link = streamLink("102", "http_mp3_128_url");
        // Waits for the newest prepared link to be track 102's, because preparing finishes after
        // changeSong returns.
        Host.waitUntil(() -> link.equals(prepared.get(prepared.size() - 1)));
        assertTrue(service.isPlaying());
        service.stopSong();
        assertFalse(service.isPlaying());
    }

    @Test
    public void aPreviewOnlyTrackPlaysItsPreview() throws Exception {
        Host.savePanel(Host.VALID_ID);
        MusicService service = Host.startMusicService();
        List<String> prepared = preparedLinks(service);
        SongEnt song = new SongEnt();
        song.setId("106");
        List<SongEnt> songs = new ArrayList<>();
        songs.add(song);
        service.setSongs(songs);
        Host.waitUntil(() -> prepared.size() == 1);
        // Track 106 offers only a preview, so the link taken is its preview key rather than
        // http_mp3_128_url.
        assertEquals(streamLink("106", "preview_mp3_128_url"), prepared.get(0));
    }
}
