/*
 * A body that carries only one listener id, which Gson writes under the key listenerId.
 */
package br.com.cyroto.radioliberal995.models.listener;

import com.google.gson.annotations.SerializedName;

public class RadioListener {

    @SerializedName("listenerId")
    private String listenerId;

    public void setListenerId(String listenerId) {
        this.listenerId = listenerId;
    }
}
