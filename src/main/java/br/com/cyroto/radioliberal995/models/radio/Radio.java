package br.com.cyroto.radioliberal995.models.radio;

import com.google.gson.annotations.SerializedName;

public class Radio {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("streaming")
    private String streaming;

    /**
     * Only the radio's own request carries its settings; the group lists radios without them.
     */
    @SerializedName("settings")
    private Settings settings;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStreaming() {
        return streaming;
    }

    public Settings getSettings() {
        return settings;
    }
}
