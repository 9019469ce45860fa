/*
 * One podcast as Gson reads it: the title is shown in the list and the url is given to the player.
 */
package br.com.cyroto.radioliberal995.models.podcast;

import com.google.gson.annotations.SerializedName;

public class Podcast {

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
