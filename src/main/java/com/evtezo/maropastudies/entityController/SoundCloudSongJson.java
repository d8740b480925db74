/*
 * Holds one track of the music API's search answer as Gson fills it by reflection, so each field
 * name must match its JSON key exactly, underscores included; the getters only hand back what was
 * read. Keys missing from the answer leave objects null and numbers zero. The owner is a nested
 * object whose only kept field is the user name.
 */
package com.evtezo.maropastudies.entityController;

/**
 * One track of the music API's search answer, as Gson reads it. The fields carry the answer's own
 * key names.
 */
public class SoundCloudSongJson {
    private String title;
    private int duration;
    private String genre;
    private long id;
    private long original_content_size;
    private User user;
    private String artwork_url;
    private int download_count;
    private int playback_count;
    private String permalink_url;

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }

    public String getGenre() {
        return genre;
    }

    public long getId() {
        return id;
    }

    public long getOriginal_content_size() {
        return original_content_size;
    }

    public User getUser() {
        return user;
    }

    public String getArtwork_url() {
        return artwork_url;
    }

    public int getDownload_count() {
        return download_count;
    }

    public int getPlayback_count() {
        return playback_count;
    }

    public String getPermalink_url() {
        return permalink_url;
    }

    /**
     * The track's owner
     */
    public static class User {
        private String username;

        public String getUsername() {
            return username;
        }
    }
}
