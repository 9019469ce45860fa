/*
 * Represents one post as a Gson-mapped bean whose JSON keys equal its field names. String fields
 * start as the empty string, so a key absent from the JSON yields "" rather than null. An explicit
 * JSON null still replaces the field with null.
 */
package br.com.cyroto.radioliberal995.models.social;

import com.google.gson.annotations.SerializedName;

public class Post
{
    @SerializedName("authorId")
    private String authorId = "";

    @SerializedName("authorName")
    private String authorName = "";

    @SerializedName("authorPicture")
    private String authorPicture = "";

    /**
     * The type is free text; this class enforces no set of allowed values.
     */
    @SerializedName("type")
    private String type = "";

    @SerializedName("content")
    private String content = "";

    /**
     * Unlike the BigDecimal in Comment, this is a primitive long. It stays 0 when the key is
     * missing, and a fractional JSON value such as 1.5 fails to parse into it.
     */
    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("attachment")
    private String attachment = "";

    @SerializedName("radioId")
    private String radioId = "";

    public String getAttachment() {
        return attachment;
    }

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

    public String getRadioId() {
        return radioId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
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

    public void setRadioId(String radioId) {
        this.radioId = radioId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }
}
