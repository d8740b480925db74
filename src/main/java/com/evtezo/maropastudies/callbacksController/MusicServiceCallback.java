package com.evtezo.maropastudies.callbacksController;

/**
 * songPosition is delivered as a String, not as a numeric index.
 */
public interface MusicServiceCallback {
    /**
     * Se llama cuando el servicio comienza a reproducir una canción
     * @param songPosition Posición de la canción
     */
    void preparedMediaPlayer(String songPosition);

    /**
     * Indica al seekbar que debe ocultarse
     */
    void removedSeekBar();

}
