/*
 * Carries a like flag for a named song on a given radio, together with the Listener who sent it,
 * as a Gson bean. All four fields are marked @Expose, so they are kept even by a Gson instance
 * that handles only exposed fields.
 */
package br.com.cyroto.radioliberal995.models.social;

import br.com.cyroto.radioliberal995.models.listener.Listener;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeSong {

    @Expose
    @SerializedName("like")
    private Boolean like;

    @Expose
    @SerializedName("listener")
    private Listener listener;

    @Expose
    @SerializedName("nameMusic")
    private String nameMusic;

    @Expose
    @SerializedName("radioId")
    private String radioId;

    public Boolean getLike() {
        return like;
    }

    public Listener getListener() {
        return listener;
    }

    public String getNameMusic() {
        return nameMusic;
    }

    public String getRadioId() {
        return radioId;
    }

    public void setLike(Boolean like) {
        this.like = like;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setNameMusic(String nameMusic) {
        this.nameMusic = nameMusic;
    }

    public void setRadioId(String radioId) {
        this.radioId = radioId;
    }
}
