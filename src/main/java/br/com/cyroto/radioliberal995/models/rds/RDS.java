/*
 * Gson target with two strings, artist and music; each is null when its key is absent from the
 * response.
 */
package br.com.cyroto.radioliberal995.models.rds;

import com.google.gson.annotations.SerializedName;

/**
 * What the radio is playing now.
 */
public class RDS {

    @SerializedName("artist")
    private String artist;

    @SerializedName("music")
    private String music;

    public String getArtist() {
        return artist;
    }

    public String getMusic() {
        return music;
    }
}
