/*
 * Pairs a Listener with a Music entry as a Gson bean, with both fields marked @Expose. Nothing is
 * checked, so either field can be null if it was unset or missing from the JSON.
 */
package br.com.cyroto.radioliberal995.models.social;

import br.com.cyroto.radioliberal995.models.listener.Listener;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MusicalOrders {

    @Expose
    @SerializedName("listener")
    private Listener listener;

    @Expose
    @SerializedName("music")
    private Music music;

    public Listener getListener() {
        return listener;
    }

    public Music getMusic() {
        return music;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMusic(Music music) {
        this.music = music;
    }
}
