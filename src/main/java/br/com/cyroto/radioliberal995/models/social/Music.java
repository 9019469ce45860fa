/*
 * A name and an artist, both marked Expose. There are only setters, so its values are set in code
 * and read only through Gson's field access.
 */
package br.com.cyroto.radioliberal995.models.social;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Music {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("artist")
    private String artist;

    public void setName(String name) {
        this.name = name;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }
}
