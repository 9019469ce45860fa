/*
 * Wraps a list of Post objects with a lastKey. Unlike in Comments, lastKey here is a String that
 * defaults to "", while the list stays null when absent.
 */
package br.com.cyroto.radioliberal995.models.social;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Posts
{
    @SerializedName("lastKey")
    private String lastKey = "";

    @SerializedName("posts")
    private List<Post> posts = null;

    public String getLastKey() {
        return lastKey;
    }

    public List<Post> getPosts() {
        return posts;
    }

    public void setLastKey(String lastKey) {
        this.lastKey = lastKey;
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }
}
