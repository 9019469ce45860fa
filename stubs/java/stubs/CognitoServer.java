package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

/**
 * Plain stand-in for the Cognito user-pool service, which the real CognitoUserPool (the served
 * aws-android-sdk-cognitoidentityprovider) talks to: InitiateAuth with USER_PASSWORD_AUTH against
 * the users of stubs/data.json, and GetUser for their attributes. Tokens are unsigned JWTs with
 * an exp claim; nothing else of the service is rebuilt.
 */
public class CognitoServer {

    private final JsonArray users;
    private final HttpServer server;
    private final Gson gson = new Gson();

    public CognitoServer(InetSocketAddress address, Path dataFile) throws IOException {
        users = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject().getAsJsonArray("users");
        server = HttpServer.create(address, 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
        JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        if ("AWSCognitoIdentityProviderService.InitiateAuth".equals(target)
                && "USER_PASSWORD_AUTH".equals(request.get("AuthFlow").getAsString())) {
            JsonObject parameters = request.getAsJsonObject("AuthParameters");
            JsonObject user = user("email", parameters.get("USERNAME").getAsString());
            // Only the email field is matched against USERNAME, and ClientId and SECRET_HASH are
            // never checked, whereas Cognito requires the app client id and, for a client with a
            // secret, its hash.
            if (user == null || !user.get("password").getAsString().equals(parameters.get("PASSWORD").getAsString())) {
                error(exchange, "NotAuthorizedException", "Incorrect username or password.");
                return;
            }
            JsonObject result = new JsonObject();
            result.addProperty("AccessToken", token(user, "access"));
            result.addProperty("IdToken", token(user, "id"));
            // The refresh token is a plain string built from sub, where Cognito issues an opaque
            // encrypted token.
            result.addProperty("RefreshToken", "refresh-" + user.get("sub").getAsString());
            result.addProperty("ExpiresIn", 3600);
            result.addProperty("TokenType", "Bearer");
            JsonObject response = new JsonObject();
            response.add("AuthenticationResult", result);
            response.add("ChallengeParameters", new JsonObject());
            send(exchange, 200, response);
        } else if ("AWSCognitoIdentityProviderService.GetUser".equals(target)) {
            // Neither exp nor a signature is checked, so an expired access token still returns the
            // user, where Cognito answers NotAuthorizedException.
            JsonObject user = user("sub", claims(request.get("AccessToken").getAsString()).get("sub").getAsString());
            JsonArray attributes = new JsonArray();
            // Only sub, email and name are listed, where Cognito returns each attribute the user
            // has.
            for (String name : new String[]{"sub", "email", "name"}) {
                JsonObject attribute = new JsonObject();
                attribute.addProperty("Name", name);
                attribute.add("Value", user.get(name));
                attributes.add(attribute);
            }
            JsonObject response = new JsonObject();
            response.add("Username", user.get("email"));
            response.add("UserAttributes", attributes);
            send(exchange, 200, response);
        } else {
            error(exchange, "InvalidParameterException", "Not supported here: " + target);
        }
    }

    private JsonObject user(String field, String value) {
        for (JsonElement user : users) {
            if (user.getAsJsonObject().get(field).getAsString().equals(value)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private String token(JsonObject user, String use) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.add("sub", user.get("sub"));
        claims.add("username", user.get("email"));
        claims.add("email", user.get("email"));
        claims.addProperty("token_use", use);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + 3600);
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(gson.toJson(claims).getBytes(StandardCharsets.UTF_8)) + ".unsigned";
    }

    private static JsonObject claims(String token) {
        return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void error(HttpExchange exchange, String type, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("__type", type);
        error.addProperty("message", message);
        send(exchange, 400, error);
    }

    private void send(HttpExchange exchange, int code, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.1");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
