/*
 * Constants for the app: the two mode names, the keys under which song fields are passed,
 * SoundCloud search and download URL templates, Goear addresses with the HTML markers that bound
 * each part of a Goear results page, and a list of SoundCloud genre names.
 */
package com.evtezo.maropastudies.tools;

/**
 * Clase que almacena variables para definir todos los parametros para el app
 */
public class VariablesFinal {
    /**
     * The only two mode values declared here; code comparing against them must match these strings
     * exactly.
     */
    public static final String MODE_PLAYER = "PLAYER";
    public static final String MODE_DOWNLOADER = "DOWNLOADER";
    /**
     * Key strings for song fields; TAMANIO's value is "sizeSong", not a Spanish word, so look up
     * the literal value rather than the field name.
     */
    public static final String PARAM = "parametros";
    public static final String TITULO = "titulo";
    public static final String ID = "id";
    public static final String GENERO = "genero";
    public static final String URL = "url";
    public static final String COVER = "cover";
    public static final String DURACION = "duracion";
    public static final String TAMANIO = "sizeSong";
    public static final String FILEREADY = "FILE";
    /**
     * The URL templates below hold runs of repeated capital letters, so code that builds a request
     * must swap those exact runs for real values.
     */
    public static String SEARCH_JSON_SONGS = "json_songs";
    public static String URL_SEARCH_SCLOUD = "http://api.soundcloud.com/tracks.json?client_id=CCCCCCCCC&q=PPPPPPPPP&limit=50&streamable=true";
    public static String URL_DOWNLOAD = "http://api.soundcloud.com/i1/tracks/IIIIIIIII/streams?client_id=CCCCCCCCC";


    // Definición de variables para Goear
    public static String GOEAR_PARAM = "#GOEAR#";
    /**
     * Base addresses for Goear search, listening and cover pictures.
     */
    public static String GOEAR_URL_SEARCH = "http://www.goear.com/search/";
    public static String GOEAR_URL_LISTEN = "http://www.goear.com/action/sound/get/";
    public static String GOEAR_URL_COVER = "http://www.goear.com/band/soundpicture/";
    public static String GOEAR_SPACE = "+";
    /**
     * Markers come in start and end pairs that bound a section of the HTML.
     */
    public static String GOEAR_ALL_RESULT_START = "<ol class=\"board_list results_list\">";
    public static String GOEAR_ALL_RESULT_END = "</ol>";
    public static String GOEAR_ROW_RESULT_START = "<li class=\"board_item sound_item group\">";
    public static String GOEAR_ROW_RESULT_END = "</li>";
    /**
     * The song id is the text after this prefix, up to the next "/".
     */
    public static String GOEAR_ID_SONG_START = "<ul class=\"group board_content\" redir=\"http://www.goear.com/listen/";
    public static String GOEAR_ID_SONG_END = "/";
    public static String GOEAR_TITLE_SONG = "<li class=\"title\">";
    /**
     * Title and artist each have two end markers, "</a>" and ">".
     */
    public static String GOEAR_TITLE_SONG_END = "</a>";
    public static String GOEAR_TITLE_SONG_END2 = ">";
    public static String GOEAR_ARTIST_SONG = "<li class=\"band\">";
    public static String GOEAR_ARTIST_SONG_END = "</a>";
    public static String GOEAR_ARTIST_SONG_END2 = ">";

    // Géneros musicales desde Soundcloud
    public static final String[] genres = new String[] {
            "alternative rock",
            "ambient",
            "classical",
            "country",
            "dance & edm",
            "dancehall",
            "deep house",
            "disco",
            "drum & bass",
            "dubstep",
            "electronic",
            "hip hop & rap",
            "house",
            "indie",
            "jazz & blues",
            "latin",
            "metal",
            "piano",
            "pop",
            "r&b & soul",
            "reggae",
            "reggaeton",
            "rock",
            "soundtrack",
            "techno",
            "trance",
            "trap",
            "trip hop",
            "world"
    };
}
