/*
 * Checks the helpers in Tools and SongEnt's formatting getters: time and size formats, entity
 * decoding, cover link rewriting, file checks, preferences and the connection check.
 */
package com.evtezo.maropastudies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.evtezo.maropastudies.entityController.SongEnt;
import com.evtezo.maropastudies.tools.Tools;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void helpersFormatAndConvert() throws Exception {
        // 3725999 ms is 1 h 2 min 5.999 s; the fraction is cut off, and 999 ms gives all zeros.
        assertEquals("01:02:05", Tools.convertirMilisegundosEnMinutos(3725999));
        assertEquals("00:00:00", Tools.convertirMilisegundosEnMinutos(999));
        assertEquals("Rock & Roll", Tools.codificar("Rock &amp; Roll"));
        assertEquals("Canción de España ÁÉÍÓÚ éíúá Ñ", Tools.codificar(
                "Canci&oacute;n de Espa&ntilde;a &Aacute;&Eacute;&Iacute;&Oacute;&Uacute; &eacute;&iacute;&uacute;&aacute; &Ntilde;"));
        // The cover link is the artwork_url value with -large replaced by -t500x500.
        assertEquals("http://i1.sndcdn.com/artworks-000101-t500x500.jpg", Tools.getCoverSoundCloud(
                "{\"id\":101,\"artwork_url\":\"http://i1.sndcdn.com/artworks-000101-large.jpg\",\"waveform_url\":\"w\"}"));
        // A null artwork_url yields the text null, not a Java null.
        assertEquals("null", Tools.getCoverSoundCloud("{\"artwork_url\":null,\"waveform_url\":\"w\"}"));

        File file = File.createTempFile("song", ".mp3");
        assertTrue(Tools.fileExists(file.getPath()));
        assertTrue(file.delete());
        assertFalse(Tools.fileExists(file.getPath()));

        SongEnt song = new SongEnt();
        song.setSongLenth("3725000");
        song.setSongSize("5242880");
        // 3725000 ms is 62 min 5 s, shown as 2' 5'' because the minutes drop the whole hour.
        assertEquals("2' 5''", song.getSongLenth());
        // 5242880 bytes is 5 × 1024 × 1024, shown with two decimals.
        assertEquals("5.00 MBytes", song.getSongSize());
        song.setSongLenth(null);
        song.setSongSize("unknown");
        // A null length and a size that is not a number both give an empty string.
        assertEquals("", song.getSongLenth());
        assertEquals("", song.getSongSize());
    }

    @Test
    public void preferencesAndConnection() {
        // An unsaved key reads as the text -1.
        assertEquals("-1", Tools.readPreferences(app, "lastSearch"));
        Tools.savePreferences(app, "lastSearch", "love");
        assertEquals("love", Tools.readPreferences(app, "lastSearch"));

        assertTrue(Tools.checkConnection(app));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Tools.checkConnection(app));
    }
}
