/*
 * Shows one chosen song and either plays a list of songs or downloads a single one, depending on
 * which extras the starting intent carries. With the JSON list it parses the songs, shows the
 * first title and binds MusicService. Once the connection comes up, the service gets this screen
 * as its callback and the list to play, and its callbacks show or hide the seek bar. Without the
 * list it builds a song from the title extra and passes it, with the URL extra, to SongDownloader.
 */
package com.evtezo.maropastudies.activityPackage;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evtezo.maropastudies.R;
import com.evtezo.maropastudies.callbacksController.MusicServiceCallback;
import com.evtezo.maropastudies.downloaderController.SongDownloader;
import com.evtezo.maropastudies.entityController.SongEnt;
import com.evtezo.maropastudies.serviceController.MusicService;
import com.evtezo.maropastudies.tools.VariablesFinal;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Screen of the selected item. With the songs as JSON (VariablesFinal.SEARCH_JSON_SONGS) it plays
 * them through MusicService; with a "url" and a "titulo" it downloads that song.
 */
public class SelectedItemActivity extends MasterActivity implements MusicServiceCallback {

    private TextView txtTitle;
    private SeekBar seekBar;
    private List<SongEnt> songs;
    private MusicService musicService;
    /**
     * True only when bindService accepted the connection; the download path leaves it false, so
     * onDestroy does not unbind a connection that was never bound.
     */
    private boolean musicBound = false;

    private ServiceConnection musicConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            musicService = ((MusicService.MusicBinder) service).getService();
            musicService.setCallbacks(SelectedItemActivity.this);
            // songs is already set here, because onCreate assigns it before calling bindService
            // and the connection comes back later on the main thread.
            musicService.setSongs(songs);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_selected_item);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setTypeface(myFont);
        seekBar = (SeekBar) findViewById(R.id.seekBar);

        Bundle b = getIntent().getExtras();
        if (b.containsKey(VariablesFinal.SEARCH_JSON_SONGS)) {
            songs = new Gson().fromJson(b.getString(VariablesFinal.SEARCH_JSON_SONGS),
                    new TypeToken<List<SongEnt>>(){}.getType());
            // The JSON must hold at least one song, because the first one's title is shown.
            txtTitle.setText(songs.get(0).getSongTitle());
            musicBound = bindService(new Intent(this, MusicService.class), musicConnection,
                    Context.BIND_AUTO_CREATE);
        } else {
            SongEnt song = new SongEnt();
            song.setSongTitle(b.getString(VariablesFinal.TITULO));
            txtTitle.setText(song.getSongTitle());
            new SongDownloader(this, song).execute(b.getString(VariablesFinal.URL));
        }
    }

    @Override
    protected void onDestroy() {
        if (musicBound) {
            unbindService(musicConnection);
        }
        super.onDestroy();
    }

    @Override
    public void preparedMediaPlayer(String songPosition) {
        seekBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void removedSeekBar() {
        seekBar.setVisibility(View.GONE);
    }
}
