/*
 * Stand-in for Supabase (GoTrue auth and PostgREST), which cannot be had on these machines: a small
 * server on the JDK's HTTP server that keeps auth users, sessions and the tables users, bills and
 * tariff_rates in memory, for just the calls that SupabaseAuthHelper and SupabaseDbHelper make.
 * It listens where src/main/resources/supabase.properties points, takes requests with that anon key
 * only, and loads tariff_rates from supabase/tariff_rates.json at start.
 */
package supabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public final class SupabaseStandIn {

    private static final String STARTED = "supabase.standin.url";
    private static final DateTimeFormatter TIMESTAMP =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'+00:00'").withZone(ZoneOffset.UTC);

    private record Reply(int status, JsonElement body) {
    }

    private record Session(String email, String accessToken, String refreshToken) {
    }

    private final String anonKey;
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final List<Session> sessions = new ArrayList<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private Instant lastCreatedAt = Instant.EPOCH;

    private SupabaseStandIn(String anonKey, Path tariffRates) throws IOException {
        this.anonKey = anonKey;
        tables.put("users", new ArrayList<>());
        tables.put("bills", new ArrayList<>());
        List<JsonObject> rates = new ArrayList<>();
        JsonParser.parseString(Files.readString(tariffRates)).getAsJsonArray()
                .forEach(rate -> rates.add(rate.getAsJsonObject()));
        tables.put("tariff_rates", rates);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Supabase stand-in listening at " + start());
    }

    /**
     * Starts the stand-in where the app's setting points, once per JVM, and returns its URL. The one
     * thread of the JDK's server takes the requests in turn.
     */
    public static synchronized String start() throws IOException {
        if (System.getProperty(STARTED) == null) {
            Properties settings = new Properties();
            try (InputStream in = SupabaseStandIn.class.getResourceAsStream("/supabase.properties")) {
                settings.load(in);
            }
            URI url = URI.create(settings.getProperty("supabase.url"));
            SupabaseStandIn standIn = new SupabaseStandIn(settings.getProperty("supabase.anon_key"),
                    Path.of("supabase", "tariff_rates.json"));
            HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
            server.createContext("/", standIn::handle);
            server.start();
            System.setProperty(STARTED, url.toString());
        }
        return System.getProperty(STARTED);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(exchange);
        } catch (RuntimeException e) {
            reply = restError(400, "PGRST100", String.valueOf(e.getMessage()));
        }
        byte[] body = reply.body() == null ? new byte[0] : reply.body().toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply.status(), body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private Reply route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String token = authorization == null ? null : authorization.replaceFirst("(?i)^Bearer ", "");

        if (!anonKey.equals(exchange.getRequestHeaders().getFirst("apikey"))) {
            return authError(401, "no_api_key", "Invalid API key");
        }
        if (method.equals("POST") && path.equals("/auth/v1/signup")) {
            return signUp(JsonParser.parseString(body).getAsJsonObject());
        }
        if (method.equals("POST") && path.equals("/auth/v1/token")) {
            return token(query.get("grant_type"), JsonParser.parseString(body).getAsJsonObject());
        }
        if (method.equals("GET") && path.equals("/auth/v1/user")) {
            Session session = session(token);
            return session == null ? invalidToken() : new Reply(200, users.get(session.email()));
        }
        if (method.equals("POST") && path.equals("/auth/v1/logout")) {
            return sessions.remove(session(token)) ? new Reply(204, null) : invalidToken();
        }
        if (path.startsWith("/rest/v1/")) {
            return rest(method, path.substring("/rest/v1/".length()), query, body);
        }
        return restError(404, "PGRST000", "No route for " + method + " " + path);
    }

    // ===== AUTH =====

    private Reply signUp(JsonObject body) {
        String email = text(body, "email");
        String password = text(body, "password");
        if (email == null || !email.contains("@")) {
            return authError(400, "validation_failed", "Unable to validate email address: invalid format");
        }
        if (password == null || password.length() < 6) {
            return authError(422, "weak_password", "Password should be at least 6 characters.");
        }
        email = email.toLowerCase(Locale.ROOT);
        if (users.containsKey(email)) {
            return authError(422, "user_already_exists", "User already registered");
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", UUID.randomUUID().toString());
        user.addProperty("aud", "authenticated");
        user.addProperty("role", "authenticated");
        user.addProperty("email", email);
        user.add("user_metadata", body.has("data") ? body.get("data") : new JsonObject());
        users.put(email, user);
        passwords.put(email, password);
        return newSession(email);
    }

    private Reply token(String grantType, JsonObject body) {
        if ("password".equals(grantType)) {
            String email = String.valueOf(text(body, "email")).toLowerCase(Locale.ROOT);
            if (!users.containsKey(email) || !passwords.get(email).equals(text(body, "password"))) {
                return authError(400, "invalid_credentials", "Invalid login credentials");
            }
            return newSession(email);
        }
        if ("refresh_token".equals(grantType)) {
            String refreshToken = text(body, "refresh_token");
            Session old = sessions.stream().filter(s -> s.refreshToken().equals(refreshToken)).findFirst().orElse(null);
            if (old == null) {
                return authError(400, "refresh_token_not_found", "Invalid Refresh Token: Refresh Token Not Found");
            }
            sessions.remove(old);
            return newSession(old.email());
        }
        return authError(400, "validation_failed", "Unsupported grant type: " + grantType);
    }

    private Reply newSession(String email) {
        // Tokens in this stub are random UUIDs that never expire, whatever expires_in says, unlike
        // Supabase, which issues signed JWTs that expire.
        Session session = new Session(email, UUID.randomUUID().toString(), UUID.randomUUID().toString());
        sessions.add(session);
        JsonObject body = new JsonObject();
        body.addProperty("access_token", session.accessToken());
        body.addProperty("token_type", "bearer");
        body.addProperty("expires_in", 3600);
        body.addProperty("refresh_token", session.refreshToken());
        body.add("user", users.get(email));
        return new Reply(200, body);
    }

    private Session session(String accessToken) {
        return sessions.stream().filter(s -> s.accessToken().equals(accessToken)).findFirst().orElse(null);
    }

    private Reply invalidToken() {
        return authError(401, "bad_jwt", "invalid JWT: unable to parse or verify signature");
    }

    private static Reply authError(int status, String errorCode, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", status);
        body.addProperty("error_code", errorCode);
        body.addProperty("msg", message);
        return new Reply(status, body);
    }

    // ===== REST =====

    private Reply rest(String method, String table, Map<String, String> query, String body) {
        List<JsonObject> rows = tables.get(table);
        if (rows == null) {
            return restError(404, "42P01", "relation \"public." + table + "\" does not exist");
        }
        Map<String, String> filters = new HashMap<>();
        // Only eq. filters are applied here. PostgREST also honours operators such as neq., gt. or
        // in., which this stub drops, and it honours the select column list, which this stub
        // ignores, so every column comes back.
        query.forEach((column, value) -> {
            if (value.startsWith("eq.")) {
                filters.put(column, value.substring(3));
            }
        });
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject row : rows) {
            if (filters.entrySet().stream().allMatch(f -> f.getValue().equals(text(row, f.getKey())))) {
                matching.add(row);
            }
        }
        switch (method) {
            case "GET": {
                String order = query.get("order");
                if (order != null) {
                    String[] parts = order.split("\\.");
                    Comparator<String> values = Comparator.naturalOrder();
                    if (parts.length > 1 && parts[1].equals("desc")) {
                        values = values.reversed();
                    }
                    // Values are sorted as text, so 10 comes before 9, and nulls go last even for
                    // desc; PostgreSQL sorts by column type and puts nulls first for desc by
                    // default.
                    matching.sort(Comparator.comparing(row -> text(row, parts[0]), Comparator.nullsLast(values)));
                }
                JsonArray result = new JsonArray();
                matching.forEach(result::add);
                return new Reply(200, result);
            }
            case "POST": {
                JsonElement parsed = JsonParser.parseString(body);
                JsonArray input = new JsonArray();
                if (parsed.isJsonArray()) {
                    input = parsed.getAsJsonArray();
                } else {
                    input.add(parsed);
                }
                for (JsonElement element : input) {
                    JsonObject row = element.getAsJsonObject().deepCopy();
                    String id = text(row, "id");
                    if (id == null || id.isEmpty()) {
                        row.addProperty("id", UUID.randomUUID().toString());
                    }
                    row.addProperty("created_at", nextCreatedAt());
                    rows.add(row);
                }
                // Always replies 201 with no body, whereas PostgREST returns the new rows when the
                // Prefer header asks for them.
                return new Reply(201, null);
            }
            case "PATCH": {
                JsonObject changes = JsonParser.parseString(body).getAsJsonObject();
                for (JsonObject row : matching) {
                    changes.entrySet().forEach(change -> row.add(change.getKey(), change.getValue()));
                }
                return new Reply(204, null);
            }
            default:
                // DELETE and PUT end here, unlike PostgREST, which supports both.
                return restError(405, "PGRST000", "Method " + method + " is not supported");
        }
    }

    /** Each new row is created strictly after the one before, so ordering by created_at is total. */
    private String nextCreatedAt() {
        Instant now = Instant.now().truncatedTo(ChronoUnit.MICROS);
        lastCreatedAt = now.isAfter(lastCreatedAt) ? now : lastCreatedAt.plus(1, ChronoUnit.MICROS);
        return TIMESTAMP.format(lastCreatedAt);
    }

    private static Reply restError(int status, String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.add("details", null);
        body.add("hint", null);
        body.addProperty("message", message);
        return new Reply(status, body);
    }

    // ===== HELPERS =====

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int at = pair.indexOf('=');
                // A repeated key keeps only its last value, whereas PostgREST applies every filter
                // given for the same column.
                query.put(decode(at < 0 ? pair : pair.substring(0, at)), at < 0 ? "" : decode(pair.substring(at + 1)));
            }
        }
        return query;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }
}
