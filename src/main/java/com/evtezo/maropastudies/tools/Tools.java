package com.evtezo.maropastudies.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.evtezo.maropastudies.R;
import com.evtezo.maropastudies.entityController.SongEnt;
import com.evtezo.maropastudies.entityController.SoundCloudSongJson;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Clase con funciones de propósito general
 */
public class Tools {

    /**
     * Función para convertir una duración dada en milisegundos a minutos
     * @param milisegundos
     * @return
     */
    public static String convertirMilisegundosEnMinutos(int milisegundos) {
        // Calcular horas
        int hora = milisegundos / (60*60*1000);
        // Calculamos minutos
        int restohora = milisegundos % (60*60*1000);
        // Example: 3725000 ms gives hora 1, restohora 125000, minuto 2, restominuto 5000 and
        // segundo 5, returned as "01:02:05".
        int minuto = restohora / (60*1000);
        // Calculamos segundos
        int restominuto = restohora % (60*1000);
        // Leftover milliseconds under one second are dropped, not rounded, so 1999 ms gives 1
        // second.
        int segundo = restominuto / 1000;
        // Devolvemos campo a campo como string
        String sHora = ""+hora;
        // Each field is padded to at least two digits. Hours have no upper limit, so 100 hours or
        // more gives three digits.
        if (hora < 10) {
            sHora = "0"+hora;
        }
        String sMinuto = ""+minuto;
        if (minuto < 10) {
            sMinuto = "0"+minuto;
        }
        String sSegundo = ""+segundo;
        if (segundo < 10) {
            sSegundo = "0"+segundo;
        }
        return sHora + ":" + sMinuto + ":" + sSegundo;
    }

    /**
     * Funcion para comprobar si existe o no un fichero
     * @param sFile
     * @return
     */
    public static boolean fileExists(String sFile) {
        File file = new File(sFile);
        return file.exists();
    }

    /**
     * Funcion para reemplazar las entidades HTML de vocales acentuadas y eñes
     * @param str
     * @return
     */
    public static String codificar(String str) {
        // The patterns contain no regular expression metacharacters, so each replaceAll replaces
        // literally. &amp; is handled last, so "&amp;aacute;" ends as "&aacute;" and is not
        // decoded twice.
        return str.replaceAll("&aacute;", "á").replaceAll("&eacute;", "é").replaceAll("&iacute;", "í")
                .replaceAll("&oacute;", "ó").replaceAll("&uacute;", "ú").replaceAll("&Aacute;", "Á")
                .replaceAll("&Eacute;", "É").replaceAll("&Iacute;", "Í").replaceAll("&Oacute;", "Ó")
                .replaceAll("&Uacute;", "Ú").replaceAll("&ntilde;", "ñ").replaceAll("&Ntilde;", "Ñ")
                .replaceAll("&amp;", "&");
    }

    /**
     * Funcion para obtener el listado de canciones
     * @param jSongs
     * @return
     */
    public static List<SongEnt> getListOfSongs(String jSongs) {
        // Always returns a list, never null. It is empty when both parse attempts fail, including
        // when jSongs is null.
        List<SongEnt> listSongEnt = new ArrayList<>();
        try {
            Log.d("Songs json",jSongs);

            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // The top level must be a JSON array. An object or malformed text throws here and
            // sends control to the fallback below.
            JsonArray jArray = parser.parse(jSongs).getAsJsonArray();
            // Json Songs
            ArrayList<SoundCloudSongJson> listJsonSongs = new ArrayList<>();

            for(JsonElement obj : jArray ) {
                SoundCloudSongJson cse = gson.fromJson( obj, SoundCloudSongJson.class);
                listJsonSongs.add( cse );
            }

            for(int i=0;i<listJsonSongs.size();i++) {
                SoundCloudSongJson song = listJsonSongs.get(i);
                SongEnt songEnt = new SongEnt();
                songEnt.setSongTitle(replaceCharacters(song.getTitle()));
                songEnt.setSongLenth(""+song.getDuration());
                songEnt.setSongGender(song.getGenre());
                songEnt.setId(""+song.getId());
                songEnt.setSongSize(""+song.getOriginal_content_size());
                // Every song must have a user. A missing one throws and abandons the rest of this
                // pass.
                songEnt.setSongArtist(replaceCharacters(song.getUser().getUsername()));
                songEnt.setSongCover(song.getArtwork_url());
                songEnt.setSongDownloads(song.getDownload_count());
                songEnt.setSongPlaybacks(song.getPlayback_count());
                songEnt.setSongUrl(song.getPermalink_url());
                listSongEnt.add(songEnt);
            }

        }
        catch (Exception ex) {
            ex.printStackTrace();
            try {
                // The songs that the first pass added before it threw are read again below.
                listSongEnt.clear();
                // Script para caracteres malformados
                jSongs = jSongs.replace("\":\"", "#DOSPUNTOSINICIOFIN#");
                jSongs = jSongs.replace("\",\"", "#COMAINICIOFIN#");
                jSongs = jSongs.replace("\":{\"", "#DOSPUNTOSLLAVE#");
                jSongs = jSongs.replace("{\"", "#LLAVEPRINCIPIO#");
                jSongs = jSongs.replace("\"}", "#LLAVEFIN#");
                jSongs = jSongs.replace("\":", "#DOSPUNTOSFIN#");
                jSongs = jSongs.replace(":\"", "#DOSPUNTOSINICIO#");
                jSongs = jSongs.replace(",\"", "#COMAINICIO#");
                jSongs = jSongs.replace("\",", "#COMAFIN#");
                // Removes each backslash together with the quote it escapes, before the next line
                // removes bare quotes, so no lone backslash is left behind.
                jSongs = jSongs.replaceAll("\\\\\"","");
                jSongs = jSongs.replaceAll("\"","");
                jSongs = jSongs.replace("#DOSPUNTOSLLAVE#", "\":{\"");
                jSongs = jSongs.replace("#DOSPUNTOSINICIOFIN#", "\":\"");
                jSongs = jSongs.replace("#COMAINICIOFIN#", "\",\"");
                jSongs = jSongs.replace("#LLAVEPRINCIPIO#", "{\"");
                jSongs = jSongs.replace("#LLAVEFIN#", "\"}");
                jSongs = jSongs.replace("#DOSPUNTOSFIN#", "\":");
                jSongs = jSongs.replace("#DOSPUNTOSINICIO#", ":\"");
                jSongs = jSongs.replace("#COMAINICIO#", ",\"");
                jSongs = jSongs.replace("#COMAFIN#", "\",");


                Log.d("Songs json",jSongs);

                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                // If the rewritten text still fails to parse, the error is only printed.
                JsonArray jArray = parser.parse(jSongs).getAsJsonArray();
                // Json Songs
                ArrayList<SoundCloudSongJson> listJsonSongs = new ArrayList<>();

                for(JsonElement obj : jArray ) {
                    SoundCloudSongJson cse = gson.fromJson( obj, SoundCloudSongJson.class);
                    listJsonSongs.add( cse );
                }

                for(int i=0;i<listJsonSongs.size();i++) {
                    SoundCloudSongJson song = listJsonSongs.get(i);
                    SongEnt songEnt = new SongEnt();
                    songEnt.setSongTitle(replaceCharacters(song.getTitle()));
                    songEnt.setSongLenth(""+song.getDuration());
                    songEnt.setSongGender(song.getGenre());
                    songEnt.setId(""+song.getId());
                    songEnt.setSongSize(""+song.getOriginal_content_size());
                    songEnt.setSongArtist(replaceCharacters(song.getUser().getUsername()));
                    songEnt.setSongCover(song.getArtwork_url());
                    songEnt.setSongDownloads(song.getDownload_count());
                    songEnt.setSongPlaybacks(song.getPlayback_count());
                    songEnt.setSongUrl(song.getPermalink_url());
                    listSongEnt.add(songEnt);
                }

            }
            catch (Exception ex2) {
                ex2.printStackTrace();
            }

        }
        return  listSongEnt;

    }

    /**
     * Funcion para comprobar si hay conexion a internet o no
     * @param context
     * @return
     */
    public static boolean checkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting also counts as true, while no active network gives
        // null and false. getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission.
        if (netInfo != null && netInfo.isConnectedOrConnecting())
            return true;
        else
            return false;
    }

    /**
     * funcion para extraer la url de la portada de Soundcloud de una respuesta
     * @param jsonGetSongSoundCloud
     * @return
     */
    public static String getCoverSoundCloud(String jsonGetSongSoundCloud) {
        // The response must contain "artwork_url": and, after it, ,"waveform_url":. Without the
        // first, the [1] index throws. Example: ...-large.jpg becomes ...-t500x500.jpg with the
        // quotes removed, and a JSON null comes back as the text null.
        String cover = "";
        // Extraer el campo artwork_url
        cover = jsonGetSongSoundCloud.split("\"artwork_url\":")[1].split(",\"waveform_url\":")[0]
                // Eliminar las comillas
                .replaceAll("\"", "")
                // Cambiar por una resolucion mas alta
                .replaceAll("large.jpg", "t500x500.jpg");
        return cover;
    }

    /**
     * Funcion para reeplazar claves HTML por los simbolos correspondientes
     * Ejemplo: &amp; para &
     * @param charactersHtml
     * @return
     */
    private static String replaceCharacters(String charactersHtml) {
        // Null becomes empty text, so titles and artists set through here are never null.
        String result = "";
        if (charactersHtml != null) {
            result = charactersHtml.replaceAll("&amp;", "&");
        }
        return result;
    }

    /**
     * Funcion para guardar preferencias
     * @param context
     * @param key
     * @param value
     */
    public static void savePreferences(Context context, String key, String value) {
        // Obtener las preferencias
        SharedPreferences filePreferences = context.getSharedPreferences(context.getString(R.string
                        .app_name),
                Context.MODE_PRIVATE);
        // Obtener editor
        SharedPreferences.Editor editorPreferences = filePreferences.edit();
        // Guardar el valor como texto
        editorPreferences.putString(key, value);
        // commit writes synchronously, unlike apply in PanelManager, and its result is ignored.
        // The file is named by the app_name string resource, which readPreferences also uses, so
        // changing that resource switches to a different file.
        editorPreferences.commit();
    }

    /**
     * Funcion para leer una preferencia
     * @param context
     * @param key
     * @return
     */
    public static String readPreferences(Context context, String key) {
        // Obtener las preferencias
        SharedPreferences filePreferences = context.getSharedPreferences(context.getString(R.string
                        .app_name),
                Context.MODE_PRIVATE);
        // Devolver lo leido
        return filePreferences.getString(key, "-1" /*Si no existe se devuelve un texto concreto*/);
    }
}
