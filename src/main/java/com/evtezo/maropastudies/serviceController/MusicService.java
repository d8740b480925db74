/*
 * Plays one song at a time from a list, as a bound service. A client binds through MusicBinder,
 * calls setCallbacks, then setSongs; changeSong moves through the list later. Each of these ends
 * in initMusicPlayer, which builds the request URL for the current song and starts
 * UrlSoundCloudDownloader with this service as its delegate. processUrlSoundCloudFinish takes the
 * resolved link, throws away the old MediaPlayer, creates a new one and prepares it
 * asynchronously. onPrepared then starts playback and passes the link to the callback, and
 * completion or failure calls removedSeekBar.
 */
package com.evtezo.maropastudies.serviceController;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.util.Log;

import com.evtezo.maropastudies.callbacksController.DownloaderCallback;
import com.evtezo.maropastudies.callbacksController.MusicServiceCallback;
import com.evtezo.maropastudies.downloaderController.UrlSoundCloudDownloader;
import com.evtezo.maropastudies.entityController.PanelBlogJson;
import com.evtezo.maropastudies.entityController.SongEnt;
import com.evtezo.maropastudies.tools.PanelManager;
import com.evtezo.maropastudies.tools.VariablesFinal;

import java.util.ArrayList;
import java.util.List;

public class MusicService extends Service implements
        DownloaderCallback,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {

    /**
     * changeSong takes these values. Any other value keeps the position and reloads the current
     * song.
     */
    public static final int NEXT_SONG = 1;
    public static final int PREVIOUS_SONG = -1;

    private MediaPlayer player;
    /**
     * The list is empty until setSongs, so initMusicPlayer or getCurrentSong called earlier throws
     * IndexOutOfBoundsException.
     */
    private List<SongEnt> songs = new ArrayList<SongEnt>();
    private int songPosition;
    /**
     * The field first holds the request URL and is then overwritten with the resolved stream link.
     */
    private String urlActualSong;
    private PanelBlogJson panelBlogJson;
    /**
     * The bound client's callback. It must be set before a song prepares or completes, or
     * onPrepared and onCompletion throw.
     */
    private MusicServiceCallback musicServiceCallback;

    private final IBinder musicBind = new MusicBinder();

    public void onCreate(){
        super.onCreate();
        // The panel is read once here, and its id is used for every URL built later.
        this.panelBlogJson = PanelManager.getControlPanel(getApplicationContext());
        this.songPosition=0;
        this.player = new MediaPlayer();

        // A partial wake lock keeps the CPU running during playback while the screen is off.
        this.player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        this.player.setOnPreparedListener(this);
        this.player.setOnCompletionListener(this);
        this.player.setOnErrorListener(this);
    }

    public void setCallbacks(MusicServiceCallback callbacks){
        this.musicServiceCallback = callbacks;
    }

    public void initMusicPlayer(){
        SongEnt actualSong = this.songs.get(songPosition);
        this.urlActualSong = VariablesFinal.URL_DOWNLOAD;
        this.urlActualSong = this.urlActualSong.replaceAll("IIIIIIIII", actualSong.getId());
        this.urlActualSong = this.urlActualSong.replaceAll("CCCCCCCCC", this.panelBlogJson.getSCId());
        UrlSoundCloudDownloader soundCloudDownloader = new UrlSoundCloudDownloader();
        soundCloudDownloader.delegate = this;
        // The downloader runs in the background, and this service is the delegate that receives
        // its result.
        soundCloudDownloader.execute(this.urlActualSong);
    }

    public void setSongs(List<SongEnt> theSongs){
        this.songs=theSongs;
        // songPosition is not reset here. A position left over from an earlier, longer list can be
        // out of range and throw.
        initMusicPlayer();
    }

    public void processUrlSoundCloudFinish(Object output){
        // The output is cast to String, so any other type throws ClassCastException before
        // playback changes.
        this.urlActualSong = (String) output;
        try {
            // isPlaying can throw when the player is in the error state, so this check is guarded
            // separately and a failure only logs.
            if (this.player.isPlaying()) {
                this.player.stop();
            }
        } catch(Exception ex) {
            Log.e("MUSIC_SERVICE", "El servicio estaba en el estado de ERROR", ex);
        }
        try {
            // A fresh player is made for each song, so the listeners must be registered again on
            // it. Without them, onPrepared would never start playback.
            this.player.release();
            this.player = new MediaPlayer();
            this.player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.player.setOnPreparedListener(this);
            this.player.setOnCompletionListener(this);
            this.player.setOnErrorListener(this);

            this.player.setDataSource(urlActualSong);
            // This returns at once, and playback starts later in onPrepared.
            this.player.prepareAsync();
        } catch(Exception ex) {
            Log.e("MUSIC_SERVICE", "Error setting data source", ex);
            // Nothing plays, as after a player error.
            musicServiceCallback.removedSeekBar();
        }
    }

    @Override
    public void processControlPanelFinish(Object output) {

    }

    @Override
    public void processUrlCoverFinish(Object output) {

    }

    @Override
    public void processCoverFinish(Object output) {

    }

    public void onPrepared(MediaPlayer mp) {
        mp.start();
        musicServiceCallback.preparedMediaPlayer(urlActualSong);
    }

    public void onCompletion(MediaPlayer mp) {
        musicServiceCallback.removedSeekBar();
    }

    /**
     * Returning false makes MediaPlayer call onCompletion after an error, so the client also gets
     * removedSeekBar then.
     */
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    public class MusicBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return musicBind;
    }

    @Override
    public boolean onUnbind(Intent intent){
        this.player.stop();
        this.player.release();
        // Returning false means onRebind is not called for clients that bind again.
        return false;
    }

    /**
     * This only moves the index. Nothing is loaded until setSongs, changeSong or initMusicPlayer
     * runs.
     */
    public void setSong(int songIndex){
        this.songPosition=songIndex;
    }

    public void playSong(){
        // This resumes the current player and does not load a new song.
        this.player.start();
    }

    public void pauseSong() {
        this.player.pause();
    }

    public void stopSong(){
        this.player.stop();
    }

    public boolean isPlaying(){
        boolean returnValue = false;
        if(this.player != null){
            returnValue = this.player.isPlaying();
        }
        return returnValue;
    }

    public MediaPlayer getMediaPlayer() {
        // A new instance is created at each song load, so a reference held by a caller goes stale
        // after the next song.
        return player;
    }

    public SongEnt getCurrentSong() {
        return this.songs.get(this.songPosition);
    }

    public int getSongPosition() {
        return songPosition;
    }

    public void changeSong(int action) {
        if(action == NEXT_SONG) {
            // With 3 songs, NEXT at position 2 wraps to 0, while PREVIOUS at 0 stays at 0 and
            // restarts that song. With an empty list, NEXT moves the position to 1 and
            // initMusicPlayer throws.
            if (this.songPosition == this.songs.size() - 1) {
                this.songPosition = 0;
            } else{
                this.songPosition++;
            }
        }else{
            if(action == PREVIOUS_SONG) {
                if (this.songPosition == 0) {
                    //DO NOTHING..
                } else{
                    this.songPosition--;
                }
            }
        }
        this.initMusicPlayer();
    }
}
