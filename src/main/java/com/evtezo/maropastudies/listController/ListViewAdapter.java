/*
 * Shows search results as list rows, each with the song title, an owner-prefixed artist and a
 * download button. Each row starts a background task that fetches its cover bitmap into the row's
 * ViewHolder. A button click fills the URL_DOWNLOAD template with the song id and the control
 * panel's id, and UrlSoundCloudDownloader requests that URL off the UI thread and pulls the MP3
 * link out of the response text. When it finishes, startDownload opens SelectedItemActivity with
 * the link and title, or shows the offline toast if no link was found.
 */
package com.evtezo.maropastudies.listController;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtezo.maropastudies.R;
import com.evtezo.maropastudies.activityPackage.SelectedItemActivity;
import com.evtezo.maropastudies.entityController.PanelBlogJson;
import com.evtezo.maropastudies.entityController.SongEnt;
import com.evtezo.maropastudies.tools.PanelManager;
import com.evtezo.maropastudies.tools.VariablesFinal;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Adapter for the list view
 */
public class ListViewAdapter extends ArrayAdapter<SongEnt> {
    private List<SongEnt> itemList;
    public Context ctx;
    Typeface customFont;

    /**
     * The map is static and shared by every adapter, and each constructor replaces it with a new
     * one. It records TRUE for every position getView has drawn.
     */
    public static Map<Integer, Boolean> descargados = new HashMap<>();

    public ListViewAdapter(Context context, int layout, List<SongEnt> itemList) {
        super(context, layout, itemList);
        this.itemList = itemList;
        this.ctx = context;
        // The font is loaded from assets once per adapter, and every row reuses it.
        customFont = Typeface.createFromAsset(ctx.getAssets(), "Sansation.ttf");
        this.descargados = new HashMap<>();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A fresh row is inflated for every position: the offered convertView may have been built
        // for another position.
        LayoutInflater layoutInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.search_result_item, null);
        final SongEnt song = itemList.get(position);

        if (song != null) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.tvTituloFilaResultado);
            viewHolder.tvArtist = (TextView) view.findViewById(R.id.tvArtista);

            viewHolder.tvTitle.setTypeface(customFont);
            viewHolder.tvTitle.setText(song.getSongTitle());

            viewHolder.tvArtist.setTypeface(customFont);
            viewHolder.tvArtist.setText(ctx.getString(R.string.txt_owner)
                    + " "
                    + song.getSongArtist());

            // The cover URL is stored before the task below starts, because the task reads it from
            // the holder.
            viewHolder.urlCover = song.getSongCover();

            view.setTag(viewHolder);

            new DownloadAsyncTask().execute(viewHolder);

            viewHolder.btn_download = (ImageView)view.findViewById(R.id.btnDownload);
            viewHolder.btn_download.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PanelBlogJson controlPanel = PanelManager.getControlPanel(ctx);
                    String urlActualSong = VariablesFinal.URL_DOWNLOAD;
                    // replaceAll treats its first argument as a regex and reads '$' and '\' in the
                    // replacement as group references and escapes. An id containing those
                    // characters would not be inserted as written.
                    urlActualSong = urlActualSong.replaceAll("IIIIIIIII", song.getId());
                    urlActualSong = urlActualSong.replaceAll("CCCCCCCCC", controlPanel.getSCId());
                    SongEnt actualSelectedSong = itemList.get(position);
                    // This sets the request URL on the list entry itself. The task then replaces
                    // it with the resolved MP3 link, or with null if resolving fails.
                    actualSelectedSong.setSongUrl(urlActualSong);
                    UrlSoundCloudDownloader downloader = new UrlSoundCloudDownloader();
                    downloader.execute(actualSelectedSong);
                }
            });
        }

        // This runs even when the row's song is null.
        descargados.put(position, Boolean.TRUE);
        return view;
    }

    @Override
    public int getCount() {
        return this.itemList.size();
    }

    @Override
    public SongEnt getItem(int i) {
        return this.itemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // SongEnt does not override hashCode, so item ids come from object identity rather than
        // from song data.
        return itemList.get(i).hashCode();
    }

    /**
     * Start the activity that download the song
     */
    public void startDownload(Context ctx, SongEnt song) {
        // A null or empty URL, which is left behind when resolving fails, shows the offline toast
        // instead of starting the activity.
        if(song.getSongUrl() != null && song.getSongUrl().length()>0) {
            Bundle b = new Bundle();
            // The launched activity receives the link and the title under these two key names.
            b.putString("url", song.getSongUrl());
            b.putString("titulo", song.getSongTitle());
            Intent myIntent = new Intent(ctx, SelectedItemActivity.class);
            myIntent.putExtras(b);
            ctx.startActivity(myIntent);
        }else{
            Toast.makeText(ctx, R.string.offline, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Get the URL from where to download the MP3 file
     */
    class UrlSoundCloudDownloader extends AsyncTask<SongEnt, SongEnt, SongEnt> {
        @Override
        protected SongEnt doInBackground(SongEnt... songs) {
            SongEnt song = songs[0];

            try {
                // ignoreContentType lets Jsoup accept a non-HTML (JSON) response. The request
                // gives up after 10 seconds, which ends in the catch below.
                Document doc =
                        Jsoup.connect(song.getSongUrl())
                                .userAgent("Mozilla")
                                .ignoreContentType(true)
                                .timeout(10000).get();

                String jsonDescarga = doc.html();
                Log.d("JSON_DESCARGA", jsonDescarga);

                String enlace;
                try {
                    enlace = jsonDescarga.split("\"http_mp3_128_url\":\"")[1].split("\",")[0].replace("\\u0026", "&");
                } catch (ArrayIndexOutOfBoundsException e) {
                    // The preview link ends at "}, so it is cut there instead. If this key is also
                    // missing, the exception reaches the outer catch.
                    enlace = jsonDescarga.split("\"preview_mp3_128_url\":\"")[1].split("\"\\}")[0].replace("\\u0026", "&");
                }

                song.setSongUrl(enlace);
            } catch (Exception ex) {
                // With no link (a failed request, or neither key present) startDownload shows the
                // offline toast instead of opening the download with the request URL.
                song.setSongUrl(null);
                ex.printStackTrace();
            }

            Log.d("ENLACE", "----> pasoo");
            return song;
        }

        @Override
        protected void onPostExecute(SongEnt s) {
            super.onPostExecute(s);
            // This runs on the UI thread, so startDownload can start the activity or show the
            // toast using the adapter's context.
            startDownload(ctx, s);
        }
    }

    /**
     * The task opens the row's cover URL, decodes the stream into holder.bitmap and closes the
     * stream. A malformed URL or a failed read leaves the bitmap null, and so does a stream
     * BitmapFactory cannot decode.
     */
    private class DownloadAsyncTask extends AsyncTask<ViewHolder, Void, ViewHolder>{
        @Override
        protected ViewHolder doInBackground(ViewHolder... params) {

            ViewHolder holder = params[0];

            URL imageURL;
            try {
                Log.e("debug", "Downloading Image " + holder.urlCover);
                imageURL = new URL(holder.urlCover);
                try (InputStream cover = imageURL.openStream()) {
                    holder.bitmap = BitmapFactory.decodeStream(cover);
                }
            } catch (IOException e) {
                Log.e("error", "Downloading Image Failed");
                holder.bitmap = null;
            }

            return holder;
        }

        @Override
        protected void onPostExecute(ViewHolder result) {
            if(result.bitmap == null) {
            }
        }
    }

    /**
     * One holder is made per row. It is set as the row's tag and passed to the cover task, which
     * fills in bitmap.
     */
    static class ViewHolder {
        public Bitmap bitmap;
        public TextView tvTitle;
        public TextView tvArtist;
        public String urlCover;
        public ImageView btn_download;
    }

}
