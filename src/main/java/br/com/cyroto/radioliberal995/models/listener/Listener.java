/*
 * A listener account with id, name and email, all marked Expose. Expose matters only to a Gson
 * built with excludeFieldsWithoutExposeAnnotation; a plain Gson reads and writes these fields
 * either way.
 */
package br.com.cyroto.radioliberal995.models.listener;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Listener {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("email")
    private String email;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
