// Stand-in for the app's backend (https://fc-api.example/ and the other *.example hosts), which can't be had:
// one request as an area's handler sees it, with the answers it can give in the app's envelope.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Call {
    final HttpExchange exchange;
    final String method;
    /** The non-empty segments of the path. */
    final String[] path;
    /** The path without its leading slash. */
    final String joined;
    /** The account of the request's token; null for a call made without one. */
    final Seed.Account account;
    private String body;

    Call(HttpExchange exchange, String method, String[] path, Seed.Account account) {
        this.exchange = exchange;
        this.method = method;
        this.path = path;
        this.joined = String.join("/", path);
        this.account = account;
    }

    boolean is(String method, String joined) {
        return this.method.equals(method) && this.joined.equals(joined);
    }

    /** The path's segment at index as a number (an id in the path). */
    long id(int index) {
        return Long.parseLong(path[index]);
    }

    /** The query's parameters, decoded. */
    Map<String, String> query() {
        Map<String, String> out = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                out.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    String body() throws IOException {
        if (body == null) {
            body = BackendServer.readBody(exchange);
        }
        return body;
    }

    /** The body as a JSON object (an empty one when there is no body). */
    JsonObject json() throws IOException {
        String text = body();
        if (text.isBlank()) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(text);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    void ok(Object data) throws IOException {
        BackendServer.ok(exchange, data);
    }

    /** A refusal the app reads from the envelope: HTTP 200 with success false. */
    void fail(int code, String message) throws IOException {
        BackendServer.send(exchange, 200, BackendServer.envelope(code, false, message, null));
    }

    void status(int status, String message) throws IOException {
        BackendServer.send(exchange, status, BackendServer.envelope(status, false, message, null));
    }
}
