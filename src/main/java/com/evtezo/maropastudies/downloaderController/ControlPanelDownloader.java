/*
 * Fetches the control-panel page named by the urlPanel string resource on a background thread. The
 * JSON part of its text is then handed to the delegate on the UI thread, and the params given to
 * execute are ignored.
 */
package com.evtezo.maropastudies.downloaderController;

import android.content.Context;
import android.os.AsyncTask;

import com.evtezo.maropastudies.R;
import com.evtezo.maropastudies.callbacksController.DownloaderCallback;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Asynctask que descarga el panel de control y lo devuelve a través de un delegate
 */
public class ControlPanelDownloader extends AsyncTask<String, String, String> {

    public DownloaderCallback delegate = null;
    private Context context;

    public ControlPanelDownloader(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        Document doc;
        String jsonDescarga = null;
        try {
            doc = Jsoup.connect(context.getString(R.string.urlPanel))
                    .data("query", "Java")
                    .userAgent("Mozilla")
                    .ignoreContentType(true)
                    .timeout(10000).get();
            jsonDescarga = doc.text();
            // Keeps the text between the first and second #JSON# markers, so "x #JSON# {a} #JSON#
            // y" gives " {a} ". With no marker, index 1 throws, the catch runs and the delegate
            // receives null.
            jsonDescarga = jsonDescarga.split("#JSON#")[1];
        } catch (Exception e) {
            System.out.println("Error al conectar" + e.getMessage());
        }
        return jsonDescarga;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onProgressUpdate(String... progreso) {
        super.onProgressUpdate(progreso);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        delegate.processControlPanelFinish(result);
    }
}
