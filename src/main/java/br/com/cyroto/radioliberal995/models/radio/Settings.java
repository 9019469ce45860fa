/*
 * A radio's settings, read by Gson. AWSServices stores the whole object under SETTINGS and its
 * colour under COLORS.
 */
package br.com.cyroto.radioliberal995.models.radio;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Settings {

    @SerializedName("adverts")
    private List<Advert> adverts;

    @SerializedName("color")
    private Color color;

    public List<Advert> getAdverts() {
        return adverts;
    }

    public Color getColor() {
        return color;
    }
}
