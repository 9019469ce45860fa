/*
 * One advert from a radio's settings, as Gson reads it. AWSServices walks the list and keeps the
 * last advert whose local is "home", storing it under adsHome.
 */
package br.com.cyroto.radioliberal995.models.radio;

import com.google.gson.annotations.SerializedName;

public class Advert {

    /**
     * Where it shows: "menu" (drawer) or "home" (radio chooser).
     */
    @SerializedName("local")
    private String local;

    @SerializedName("type")
    private String type;

    @SerializedName("link")
    private String link;

    @SerializedName("valueAndroid")
    private String valueAndroid;

    public String getLocal() {
        return local;
    }

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getValueAndroid() {
        return valueAndroid;
    }
}
