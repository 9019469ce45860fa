/*
 * Gson fills message from an API response's JSON; it has only a getter.
 */
package br.com.cyroto.radioliberal995.models;

import com.google.gson.annotations.SerializedName;

public class ResponseMsg {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
