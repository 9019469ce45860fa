/*
 * Holds one comment as a plain Gson-mapped bean. Each @SerializedName key matches its field name.
 * The getters and setters only read or replace the field, with no checks. Every field starts as
 * null, so a key missing from the JSON leaves its getter returning null.
 */
package br.com.cyroto.radioliberal995.models.social;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class Comment {

    @SerializedName("authorId")
    private String authorId = null;

    @SerializedName("authorName")
    private String authorName = null;

    @SerializedName("authorPicture")
    private String authorPicture = null;

    @SerializedName("content")
    private String content = null;

    /**
     * BigDecimal keeps the JSON number exactly as sent, whether whole or fractional, instead of
     * rounding it into a double. Callers convert it themselves; for example, longValue() drops any
     * fraction.
     */
    @SerializedName("timestamp")
    private BigDecimal timestamp = null;

    @SerializedName("postId")
    private String postId = null;

    @SerializedName("radioId")
    private String radioId = null;

    public String getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorPicture() {
        return authorPicture;
    }

    public String getContent() {
        return content;
    }

    public String getPostId() {
        return postId;
    }

    public String getRadioId() {
        return radioId;
    }

    public BigDecimal getTimestamp() {
        return timestamp;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAuthorPicture(String authorPicture) {
        this.authorPicture = authorPicture;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setRadioId(String radioId) {
        this.radioId = radioId;
    }

    public void setTimestamp(BigDecimal timestamp) {
        this.timestamp = timestamp;
    }
}
