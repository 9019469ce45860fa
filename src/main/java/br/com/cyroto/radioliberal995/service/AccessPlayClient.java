/*
 * Wraps the radio service's JSON API in blocking HTTP calls. Each public method picks an HTTP
 * method, a path and an optional body, and passes them to call. call opens an HttpURLConnection
 * under the api_url base and writes the body as Gson JSON when there is one. It then parses the
 * answer into the requested model class. Calls share only the base URL and the Gson instance.
 */
package br.com.cyroto.radioliberal995.service;

import android.content.Context;

import br.com.cyroto.radioliberal995.R;
import br.com.cyroto.radioliberal995.models.Empty;
import br.com.cyroto.radioliberal995.models.listener.Listener;
import br.com.cyroto.radioliberal995.models.podcast.Podcasts;
import br.com.cyroto.radioliberal995.models.radio.Group;
import br.com.cyroto.radioliberal995.models.radio.Radio;
import br.com.cyroto.radioliberal995.models.social.MusicalOrders;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Client of the radio service's API. Calls block, so run them off the main thread; an answer
 * other than 2xx throws an IOException.
 */
public class AccessPlayClient {

    /**
     * Read once from the api_url resource. Paths are appended with no slash, so it must end with
     * one: a base ending in "/" plus "radio1/podcasts" gives the podcasts address.
     */
    private final String baseUrl;
    private final Gson gson = new Gson();

    public AccessPlayClient(Context context) {
        baseUrl = context.getString(R.string.api_url);
    }

    public Group radiogroupRadioGroupIdGet(String radioGroupId) throws IOException {
        return call("GET", "radiogroup/" + radioGroupId, null, Group.class);
    }

    public Radio radioidGet(String radioId) throws IOException {
        // The radio id alone is the path, so a radio sits directly under the base URL.
        return call("GET", radioId, null, Radio.class);
    }

    public Podcasts radioidPodcastsGet(String radioId) throws IOException {
        return call("GET", radioId + "/podcasts", null, Podcasts.class);
    }

    public Empty listenersPost(Listener listener) throws IOException {
        return call("POST", "listeners", listener, Empty.class);
    }

    public Empty listenersPut(Listener listener) throws IOException {
        return call("PUT", "listeners", listener, Empty.class);
    }

    public Empty radioidMusicalOrdersPost(String radioId, MusicalOrders musicalOrders) throws IOException {
        return call("POST", radioId + "/musical-orders", musicalOrders, Empty.class);
    }

    /**
     * The body is written before getResponseCode sends the request. Any code outside 200–299
     * throws: 404 gives "GET radio1: HTTP 404". A -1 (no valid HTTP answer) also throws, since
     * -1/100 is 0.
     */
    private <T> T call(String method, String path, Object body, Class<T> type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        connection.setRequestMethod(method);
        // Ten seconds each for connecting and for reading. A timeout reaches the caller as an
        // IOException.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException(method + " " + path + ": HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
            }
        } finally {
            // Runs after the reader has parsed the answer and its stream is closed, both on
            // success and on every thrown path.
            connection.disconnect();
        }
    }
}
