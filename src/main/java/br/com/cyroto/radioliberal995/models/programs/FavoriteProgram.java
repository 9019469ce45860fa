/*
 * Holds the strings found under the key programs; the list is null when that key is absent.
 */
package br.com.cyroto.radioliberal995.models.programs;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FavoriteProgram {

    @SerializedName("programs")
    private List<String> programs;

    public List<String> getPrograms() {
        return programs;
    }
}
