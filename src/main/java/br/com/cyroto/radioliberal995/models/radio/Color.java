/*
 * Gson target for a radio's colour settings. AWSServices stores it in the session under COLORS,
 * and ColorsUtils turns each string into a colour int with toHex6. Because toHex6 throws on an
 * empty string, an empty value must be checked first, as changeProgressTextColor does.
 */
package br.com.cyroto.radioliberal995.models.radio;

import com.google.gson.annotations.SerializedName;

/**
 * The radio's colours as "#RRGGBB"; an empty string keeps the theme's colour.
 */
public class Color {

    @SerializedName("degradeTop")
    private String degradeTop;

    @SerializedName("degradeBottom")
    private String degradeBottom;

    @SerializedName("icons")
    private String icons;

    @SerializedName("fonts")
    private String fonts;

    @SerializedName("menu")
    private String menu;

    @SerializedName("player")
    private String player;

    public String getDegradeTop() {
        return degradeTop;
    }

    public String getDegradeBottom() {
        return degradeBottom;
    }

    public String getIcons() {
        return icons;
    }

    public String getFonts() {
        return fonts;
    }

    public String getMenu() {
        return menu;
    }

    public String getPlayer() {
        return player;
    }
}
