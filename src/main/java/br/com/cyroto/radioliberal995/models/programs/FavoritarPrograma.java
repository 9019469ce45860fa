/*
 * A body that pairs a listener id with a program id. Gson writes them as listenerId and programId,
 * and the class has only setters.
 */
package br.com.cyroto.radioliberal995.models.programs;

import com.google.gson.annotations.SerializedName;

public class FavoritarPrograma {

    @SerializedName("listenerId")
    private String listenerId;

    @SerializedName("programId")
    private String programId;

    public void setListenerId(String listenerId) {
        this.listenerId = listenerId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }
}
