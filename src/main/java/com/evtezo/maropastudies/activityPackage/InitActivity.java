/*
 * Runs a song search screen: a submitted query becomes a search URL built from a template, the
 * stored panel's ID and the URL-encoded text, is fetched off the UI thread with Jsoup, and the
 * JSON inside the returned body is parsed into songs for an endless list. The fields param and
 * urlToSearch carry the last query and URL between searchSongs, the background task and loadData,
 * which the list calls on reaching its end. Tapping a result sends it as a one-element JSON list
 * to SelectedItemActivity. On creation the screen also places ads from the panel and asks for
 * storage write permission.
 */
package com.evtezo.maropastudies.activityPackage;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtezo.maropastudies.R;
import com.evtezo.maropastudies.entityController.SongEnt;
import com.evtezo.maropastudies.listController.ListViewAdapter;
import com.evtezo.maropastudies.listController.ListViewResults;
import com.evtezo.maropastudies.tools.Tools;
import com.evtezo.maropastudies.tools.VariablesFinal;
import com.google.gson.Gson;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class InitActivity extends MasterActivity implements ListViewResults.EndlessListener {

    private SearchView mySearchView;
    private ListViewAdapter endapd;
    private ListViewResults lista;
    private TextView txtStart;
    private ProgressBar myCircleBar;
    private String param;
    private TaskSearchList taskSearch;
    private String urlToSearch;
    private int mult = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base overload sets the layout and loads panelBlogJson, so every findViewById below
        // depends on it running first.
        super.onCreate(savedInstanceState,R.layout.activity_init);
        initViewsFromLayout();
        addListeners();
        // panelBlogJson is null when no panel was stored, and then no ads are requested.
        if(panelBlogJson!=null){
            addBanner(panelBlogJson.getBannerPartner(), panelBlogJson.getBannerId());
            addInterstitial(panelBlogJson.getInterstitialPartner(),panelBlogJson.getInterstitialId());
        }
        // The result is ignored; the call only triggers the permission prompt on API 23 and above.
        isStoragePermissionGranted();
    }


    public void initViewsFromLayout(){
        myCircleBar = (ProgressBar) findViewById(R.id.progressBar);
        mySearchView = (SearchView) findViewById(R.id.mySearchView);
        lista = (ListViewResults) findViewById(R.id.lista);
        // The adapter starts empty because createItems returns a new empty list whatever mult is.
        endapd = new ListViewAdapter(this, R.layout.search_result_item, createItems(mult));
        txtStart = (TextView) findViewById(R.id.txtStart);
    }

    public void addListeners(){
        // Expands the search field at start instead of showing only its icon.
        mySearchView.setIconified(false);
        mySearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String textGetted) {
                searchIntent(textGetted);
                myCircleBar.setVisibility(View.VISIBLE);
                // Returning true marks the submit as handled so the SearchView does no default
                // action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

            public void searchIntent(String textSearch){
                try{
                    if(Tools.checkConnection(getApplicationContext())){
                        // Spaces become hyphens before the query is stored and encoded, e.g. "red
                        // sun" becomes "red-sun".
                        String s = textSearch.replaceAll(" ", "-");
                        Bundle bData = new Bundle();
                        bData.putString("parametros",s);
                        param = s;
                        // Earlier results are dropped before the new search starts.
                        endapd.clear();
                        searchSongs(s);
                        txtStart.setVisibility(View.INVISIBLE);
                    }else{
                        Toast.makeText(getApplicationContext(), getString(R.string.offline),
                                Toast.LENGTH_SHORT).show();
                    }
                }catch(Exception ex){
                }
            }
        });
        lista.setLoadingView(R.layout.loading_layout);
        lista.setAdapter(endapd);
        // Registering this activity as the EndlessListener makes scrolling to the bottom call
        // loadData.
        lista.setListener(this);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long id) {
                try{
                    // The tapped song is wrapped in a list so it matches the JSON list format read
                    // under SEARCH_JSON_SONGS.
                    SongEnt songEnt = (SongEnt) lista.getItemAtPosition(position);
                    List<SongEnt> listSongEnt=new ArrayList<SongEnt>();
                    listSongEnt.add(songEnt);
                    Gson gsonlista = new Gson();
                    String songsEntityJson = gsonlista.toJson(listSongEnt);
                    Bundle b = new Bundle();
                    b.putString(VariablesFinal.SEARCH_JSON_SONGS, songsEntityJson);
                    Intent intent = new Intent(InitActivity.this, SelectedItemActivity.class);
                    intent.putExtras(b);
                    startActivity(intent);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private static String TAG = "PermissionDemo";

    public boolean isStoragePermissionGranted() {
        boolean res = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Returns false only when a request (code 1) had to be issued; on older APIs the
            // permission is granted at install.
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG,"Permission is granted");
            } else {
                Log.v(TAG,"Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                res = false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG,"Permission is granted");
        }
        return res;
    }

    private void searchSongs(String param){
        try{
            // The template is reloaded on every call so both placeholders are present again before
            // replacement.
            urlToSearch = VariablesFinal.URL_SEARCH_SCLOUD;
            String sCloudId = "";
            // Without a panel the user sees the offline message, yet the search still runs with an
            // empty ID.
            if(panelBlogJson==null){
                Toast.makeText(getApplicationContext(), getString(R.string.offline), Toast.LENGTH_SHORT).show();
            }else{
                sCloudId = panelBlogJson.getSCId();
            }
            // The template holds "CCCCCCCCC" for the ID and "PPPPPPPPP" for the query; each is
            // replaced by its value, the query URL-encoded and taken literally.
            urlToSearch = urlToSearch.replaceAll("CCCCCCCCC", sCloudId);
            urlToSearch = urlToSearch.replace("PPPPPPPPP", URLEncoder.encode(param, "UTF-8"));
            taskSearch = new TaskSearchList();
            // doInBackground reads the urlToSearch field, not the URL passed here, so the field
            // must be set before execute.
            taskSearch.execute(new URL(urlToSearch));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void loadData() {
        // Repeats the search for the last stored query.
        searchSongs(param); //es necesario para cuando llega al final al hacer scroll hacia abajo
    }

    private List<SongEnt> createItems(int mult){
        List<SongEnt> objResult = new ArrayList<SongEnt>();
        return objResult;
    }

    private class TaskSearchList extends AsyncTask<URL, String, List<SongEnt>> {

        @Override
        protected List<SongEnt> doInBackground(URL... params) {
            List<SongEnt> songEntList = new ArrayList<SongEnt>();
            // When offline the empty list is returned, so onPostExecute still runs and hides the
            // progress bar.
            if(Tools.checkConnection(InitActivity.this)){
                try {
                    // Sends a POST with a 10 second timeout; ignoreContentType lets Jsoup accept
                    // the JSON reply and wrap it in an HTML document.
                    Document doc = Jsoup.connect(urlToSearch)
                            .data("query", "Java").userAgent("Mozilla").ignoreContentType(true)
                            .followRedirects(true).timeout(10000).post();
                    String s = doc.html();
                    // The JSON is the text between "<body>\n" and "</body>\n"; if the marker is
                    // absent the index throws, the catch handles it and an empty list is returned.
                    String body = s.split("<body>\n")[1];
                    body = body.split("</body>\n")[0];
                    // Null values become empty strings, e.g. "title":null, turns into "title":"",
                    // and newlines are removed before parsing.
                    body = body.trim().replaceAll(":null,", ":\"\",").replaceAll("\n", "");
                    songEntList = Tools.getListOfSongs(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return songEntList;
        }

        @Override
        protected void onPostExecute(List<SongEnt> obj) {
            super.onPostExecute(obj);
            // A fresh empty adapter replaces the old one, so the list then holds only this batch
            // from addData.
            endapd = new ListViewAdapter(InitActivity.this, R.layout.search_result_item,
                    createItems(mult));
            lista.setAdapter(endapd);
            lista.addData(obj);
            // Hides the progress bar shown when the query was submitted.
            myCircleBar.setVisibility(View.GONE);
        }
    }
}
