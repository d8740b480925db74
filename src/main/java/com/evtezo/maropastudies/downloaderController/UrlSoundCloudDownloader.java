/*
 * Fetches a SoundCloud track's JSON and pulls a playable MP3 link out of it, preferring the
 * full-track field over the 30-second preview. The link is then passed to the delegate.
 */
package com.evtezo.maropastudies.downloaderController;

import android.os.AsyncTask;
import android.util.Log;

import com.evtezo.maropastudies.callbacksController.DownloaderCallback;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class UrlSoundCloudDownloader extends AsyncTask<String, String, String> {
    public DownloaderCallback delegate = null;
    protected String doInBackground(String... s) {
        String jsonDescarga;
        String enlace = s[0]; //link de la musica
        try {
            Document doc;
            doc = Jsoup.connect(enlace)
                    .userAgent("Mozilla")
                    .ignoreContentType(true)
                    .timeout(300000).get();
            jsonDescarga = doc.html();
            Log.d("JSON_DESCARGA", jsonDescarga);
            try{ //comprobamos si es una cancion completa (http_mp3_128_url) o solo una preview de 30s (preview_mp3_128_url)
                enlace = jsonDescarga.split("\"http_mp3_128_url\":\"")[1];
                enlace = enlace.split("\",")[0];
                enlace = enlace.replace("\\u0026", "&");
            }catch (ArrayIndexOutOfBoundsException e){
                enlace = jsonDescarga.split("\"preview_mp3_128_url\":\"")[1];
                enlace = enlace.split("\"\\}")[0];
                enlace = enlace.replace("\\u0026", "&");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the fetch or both extractions fail, enlace still holds the link passed in, so the
        // delegate receives that link rather than null.
        Log.d("ENLACE", enlace);
        return enlace;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        delegate.processUrlSoundCloudFinish(result);
    }
}
