/*
 * Wraps a list of Comment objects and a numeric lastKey, which Gson reads from the "comments" and
 * "lastKey" keys. Either field stays null when its key is absent.
 */
package br.com.cyroto.radioliberal995.models.social;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class Comments
{
    @SerializedName("lastKey")
    private BigDecimal lastKey = null;

    @SerializedName("comments")
    private List<Comment> comments = null;

    public List<Comment> getComments() {
        return comments;
    }

    public BigDecimal getLastKey() {
        return lastKey;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void setLastKey(BigDecimal lastKey) {
        this.lastKey = lastKey;
    }
}
