package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the radio service's API (the real one can't be reached here). It serves the routes
 * the app's clients call from stubs/data.json, keeps what is posted (listeners, song requests,
 * favourite programs, radio listeners) in memory and answers from it, and serves the streams and
 * podcasts as generated audio (a WAV tone) and the adverts as plain images.
 */
public class ApiServer {

    public final JsonObject data;
    private final HttpServer server;
    private final Gson gson = new Gson();
    public final Map<String, JsonObject> listeners = new LinkedHashMap<>();
    public final List<JsonObject> musicalOrders = new ArrayList<>();
    public final Map<String, List<String>> favoritePrograms = new LinkedHashMap<>();
    public final Map<String, List<String>> radioListeners = new LinkedHashMap<>();
    /** While true every API route answers 500, to try the app's error paths. */
    public volatile boolean failing;

    public ApiServer(InetSocketAddress address, Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        server = HttpServer.create(address, 0);
        server.createContext("/", this::handle);
        // A stream the player stops reading must not hold up the other requests
        server.setExecutor(Executors.newCachedThreadPool());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
            if (path[0].equals("stream") || path[0].equals("podcast")) {
                send(exchange, 200, "audio/wav", wav(path[0].equals("stream") ? 300 : 30));
            } else if (path[0].equals("ads")) {
                send(exchange, 200, "image/png", png(path[1].startsWith("home") ? 0xFFB300 : 0xE53935));
            } else if (path[0].equals("anuncio")) {
                send(exchange, 200, "text/html", "<html><body><h1>Anúncio</h1></body></html>".getBytes(StandardCharsets.UTF_8));
            } else if (failing) {
                json(exchange, 500, message("Internal server error"));
            } else {
                route(exchange, method, path);
            }
        } catch (RuntimeException e) {
            json(exchange, 400, message(e.toString()));
        }
    }

    private void route(HttpExchange exchange, String method, String[] path) throws IOException {
        // The route's shape: fixed words stay, ids become {radioid} or {id}
        boolean fixed = List.of("radiogroup", "listeners", "rds").contains(path[0]);
        StringBuilder route = new StringBuilder(method).append(' ').append(fixed ? path[0] : "{radioid}");
        for (int i = 1; i < path.length; i++) {
            route.append('/').append(fixed || i == 2 ? "{id}" : path[i]);
        }
        switch (route.toString()) {
            case "GET radiogroup/{id}": {
                JsonArray ids = data.getAsJsonObject("groups").getAsJsonArray(path[1]);
                if (ids == null) {
                    json(exchange, 404, message("Group not found"));
                    return;
                }
                JsonArray group = new JsonArray();
                for (JsonElement id : ids) {
                    JsonObject radio = radio(id.getAsString());
                    JsonObject brief = new JsonObject();
                    brief.add("id", radio.get("id"));
                    brief.add("name", radio.get("name"));
                    group.add(brief);
                }
                json(exchange, 200, group);
                return;
            }
            case "GET {radioid}":
                json(exchange, radio(path[0]) == null ? 404 : 200, radio(path[0]) == null ? message("Radio not found") : radio(path[0]));
                return;
            case "GET {radioid}/podcasts":
                json(exchange, 200, radio(path[0]).get("podcasts"));
                return;
            case "GET rds/{id}":
                json(exchange, 200, radio(path[1]).get("rds"));
                return;
            case "POST listeners":
            case "PUT listeners": {
                JsonObject listener = body(exchange);
                listeners.put(listener.get("id").getAsString(), listener);
                json(exchange, 200, new JsonObject());
                return;
            }
            case "GET listeners/{id}":
                json(exchange, listeners.containsKey(path[1]) ? 200 : 404,
                        listeners.containsKey(path[1]) ? listeners.get(path[1]) : message("Listener not found"));
                return;
            case "POST {radioid}/musical-orders": {
                JsonObject order = body(exchange);
                order.addProperty("radioId", path[0]);
                musicalOrders.add(order);
                json(exchange, 200, new JsonObject());
                return;
            }
            case "POST {radioid}/favorite-program": {
                JsonObject favorite = body(exchange);
                favoritePrograms.computeIfAbsent(path[0] + "/" + favorite.get("listenerId").getAsString(), k -> new ArrayList<>())
                        .add(favorite.get("programId").getAsString());
                json(exchange, 200, message("Programa favoritado"));
                return;
            }
            case "GET {radioid}/favorite-program/{id}": {
                JsonObject favorites = new JsonObject();
                favorites.add("programs", gson.toJsonTree(favoritePrograms.getOrDefault(path[0] + "/" + path[2], List.of())));
                json(exchange, 200, favorites);
                return;
            }
            case "PUT {radioid}/listeners": {
                radioListeners.computeIfAbsent(path[0], k -> new ArrayList<>()).add(body(exchange).get("listenerId").getAsString());
                json(exchange, 200, gson.toJsonTree("Ouvinte registrado"));
                return;
            }
            default:
                json(exchange, 404, message("No route " + route));
        }
    }

    private JsonObject radio(String id) {
        for (JsonElement radio : data.getAsJsonArray("radios")) {
            if (radio.getAsJsonObject().get("id").getAsString().equals(id)) {
                return radio.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject body(HttpExchange exchange) {
        return JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }

    private void json(HttpExchange exchange, int code, JsonElement body) throws IOException {
        send(exchange, code, "application/json", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 440 Hz tone, 8 kHz mono 16-bit PCM, as a WAV file. */
    static byte[] wav(int seconds) {
        int rate = 8000;
        int samples = rate * seconds;
        ByteBuffer buffer = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            buffer.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
        }
        return buffer.array();
    }

    /** A plain advert image: one solid colour. */
    private static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(320, 100, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 100; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
