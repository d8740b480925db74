/*
 * Holds one song's data as raw values and turns the numeric ones into display text. The play count
 * is grouped with dots, the length is given as minutes and seconds, and the size is given in
 * megabytes. The length and the size are kept as strings and parsed on every read. Either getter
 * returns "" when its string does not parse. The adapter and the music service read the id, title,
 * artist, cover and URL.
 */
package com.evtezo.maropastudies.entityController;

/**
 * Song entity class
 */
public class SongEnt {
    private String songUrl;
    private String songGender;
    /**
     * The value is a count of milliseconds kept as text, and getSongLenth converts it on each
     * call.
     */
    private String songLenth;
    private int songPlaybacks;
    private int songDownloads;
    private String songTitle;
    private String songCover;
    /**
     * The value is a count of bytes kept as text, and getSongSize converts it on each call.
     */
    private String songSize;
    private String songArtist;
    private String id;

    public String getSongPlaybacks() {
        // The %,d pattern inserts the default locale's grouping separator, and every comma is then
        // replaced with a dot. In a locale that groups with commas, 1234567 gives "1,234,567" and
        // then "1.234.567".
        String result = String.format("%,d", this.songPlaybacks).replace(',', '.');
        return result;
    }

    public void setSongPlaybacks(int songPlaybacks) {
        this.songPlaybacks = songPlaybacks;
    }

    public String getSongDownloads() {
        return "" + songDownloads;
    }

    public void setSongDownloads(int songDownloads) {
        this.songDownloads = songDownloads;
    }

    public String getSongLenth() {
        Long longTime = 0L;
        int seconds = 0;
        int minutes = 0;
        String finalReturn = "";

        try {
            longTime = new Long(this.songLenth);
            // For 185000 ms this gives 185 % 60 = 5 seconds and 3 minutes, so the result is "3'
            // 5''". Because minutes are also taken % 60, whole hours are dropped: 3725000 ms gives
            // "2' 5''".
            seconds = (int) (longTime / 1000) % 60;
            minutes = (int) (longTime / (1000 * 60) % 60);
            finalReturn += minutes + "' " + seconds+"''";
        } catch (Exception ex) {}

        return finalReturn;
    }

    public void setSongLenth(String songLenth) {
        this.songLenth = songLenth;
    }

    public String getSongTitle() {
        return songTitle;
    }

    public void setSongTitle(String songTitle) {
        this.songTitle = songTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSongSize() {
        Float size = 0.0f;
        String finalReturn = "";

        try {
            size = new Float(this.songSize);
            // Bytes are divided by 1024 twice to get MiB. For 5242880 the result is "5.00 MBytes",
            // written with the default locale's decimal mark. A null or unparsable size returns
            // "".
            size = (size / 1024) / 1024;
            finalReturn = String.format("%.2f", size) + " MBytes";
        } catch (Exception ex) {}

        return finalReturn;
    }

    public void setSongSize(String songSize) {
        this.songSize = songSize;
    }

    public String getSongGender() {
        return songGender;
    }

    public void setSongGender(String songGender) {
        this.songGender = songGender;
    }

    public String getSongCover() {
        return songCover;
    }

    public void setSongCover(String songCover) {
        this.songCover = songCover;
    }

    public String getSongArtist() {
        return songArtist;
    }

    public void setSongArtist(String songArtist) {
        this.songArtist = songArtist;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }
}
