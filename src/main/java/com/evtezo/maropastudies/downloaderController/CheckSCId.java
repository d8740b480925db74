package com.evtezo.maropastudies.downloaderController;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.evtezo.maropastudies.callbacksController.CheckIDSCCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Asynctask que comprueba un id de SoundCloud y avisa a través de un delegate
 */
public class CheckSCId extends AsyncTask<String, String, String> {
    /**
     * This must be set before execute, because onPostExecute calls it unconditionally.
     */
    public CheckIDSCCallback delegate = null;
    private Context context = null;

    /**
     *
     * @param contChkId Contexto desde el que se realizan las peticiones
     */
    public CheckSCId(Context contChkId) {
        context = contChkId;
    }

    /**
     * Only the first argument is used. The request gives up after 10 s, as the app's other
     * requests do. Any exception leaves the result null.
     */
    protected String doInBackground(String... urlChkId) {
        String jsonDescarga = null;
        try {
            Document doc = Jsoup.connect(urlChkId[0]).ignoreContentType(true).timeout(10000).get();
            jsonDescarga = doc.text();
        } catch (Exception e) {
            Log.e("ALAAAAA", String.valueOf(e.getMessage()));
        }
        return jsonDescarga;
    }

    /**
     * The order of the checks matters. A body containing both "404 - Not Found" and "mp3_128_url"
     * counts as a failure. correctID fires only when "mp3_128_url" is present and neither error
     * marker is. A null or empty result goes to takeAnotherID unchanged.
     */
    protected void onPostExecute(String result) {
        if (result != null && result.length() > 0) {
            if (result.contains("404 - Not Found")) { //comprueba que el id no llegue a 404 en SoundCloud
                delegate.takeAnotherID(result);
            } else if (result.contains("max_nr_of_requests")) { //Si sobrepasa SoundClouds el numero de peticiones gratis o un error de Api.sound
                delegate.takeAnotherID(result);
            } else if (result.contains("mp3_128_url")) { // es correcto el id de soundcloud
                delegate.correctID(result);
            } else {
                delegate.takeAnotherID(result); //cualquier otra excepcion por comprobar
            }
        } else {
            delegate.takeAnotherID(result); //La conexion no es correcta :/
        }
    }

    /**
     * Sends a POST and returns the body with "\n" after every line. The reader is closed in
     * finally on both success and failure.
     */
    private String doHttpUrlConnectionAction(String desiredUrl)
            throws Exception {
        URL url;
        BufferedReader reader = null;
        StringBuilder stringBuilder;
        try {
            url = new URL(desiredUrl);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setRequestMethod("POST");
            // 10 * 1000 ms gives a 10 second read timeout. No connect timeout is set.
            connection.setReadTimeout(10 * 1000);
            connection.connect();
            reader = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            stringBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
