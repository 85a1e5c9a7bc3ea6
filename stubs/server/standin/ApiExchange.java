/*
 * Part of the stand-in server (see StandInServer): one request to the app's API, read the way the
 * app writes it, and its answer written the way the app reads it. For every route of the app's API.
 *
 *  - New schema (the request has a "c" query parameter: the JSON of HttpRequestExtendParam, with
 *    ct, dt, cc, v, p, ov): the request data is the JSON body of a POST, or the JSON in the "d"
 *    query parameter of a GET; the answer is the JSON {code, msg, timestamp, data}.
 *  - Old schema (no "c"): the request data is Base64 of JSON, in the body of a POST or as the
 *    whole raw query of a GET ("?<base64>"); the answer is the same envelope, Base64-encoded.
 *
 * Codes 0 and 1 mean success to the app; any other code is an error it reports with msg.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ApiExchange {

    /** One part of a multipart/form-data body. */
    public static final class Part {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final HttpExchange exchange;
    public final byte[] body;
    private final String rawQuery;
    private final Map<String, String> query = new LinkedHashMap<>();

    public ApiExchange(HttpExchange exchange, byte[] body) {
        this.exchange = exchange;
        this.body = body;
        String raw = exchange.getRequestURI().getRawQuery();
        String base64 = null;
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (isBase64(pair)) {
                    base64 = pair;
                } else if (eq > 0) {
                    query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        this.rawQuery = base64;
    }

    /** An old-schema query: Base64 alone, where '=' can only be padding at the end. */
    private static boolean isBase64(String text) {
        return text.length() >= 8 && text.length() % 4 == 0 && text.matches("[A-Za-z0-9+/]+={0,2}");
    }

    public boolean isNewSchema() {
        return query.containsKey("c");
    }

    public boolean isPost() {
        return "POST".equals(exchange.getRequestMethod());
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String queryParam(String name) {
        return query.get(name);
    }

    /** The common values of a new-schema request (the "c" parameter), or an empty object. */
    public JsonObject extend() {
        JsonElement c = parse(query.get("c"));
        return c.isJsonObject() ? c.getAsJsonObject() : new JsonObject();
    }

    /** The request data, decoded for its schema; JsonNull when there is none. */
    public JsonElement data() {
        String text;
        if (isNewSchema()) {
            text = isPost() ? new String(body, StandardCharsets.UTF_8) : query.get("d");
        } else {
            String encoded = isPost() ? new String(body, StandardCharsets.UTF_8) : rawQuery;
            if (encoded == null || encoded.trim().isEmpty()) {
                return JsonNull.INSTANCE;
            }
            text = new String(Base64.getMimeDecoder().decode(encoded.trim()), StandardCharsets.UTF_8);
        }
        return parse(text);
    }

    /** The data as an object: fields of a JSON object, or an empty object for any other data. */
    public JsonObject dataObject() {
        JsonElement data = data();
        return data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
    }

    /** The parts of a multipart/form-data body, by name. */
    public Map<String, Part> parts() {
        Map<String, Part> parts = new LinkedHashMap<>();
        String type = header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + type.substring(b + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headStart);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] bytes = new byte[next - 2 - (headEnd + 4)];
            System.arraycopy(body, headEnd + 4, bytes, 0, bytes.length);
            parts.put(attribute(head, "name"), new Part(attribute(head, "filename"), headerValue(head, "Content-Type"), bytes));
            start = next;
        }
        return parts;
    }

    public void ok(JsonElement data) throws IOException {
        answer(0, "success", data);
    }

    public void fail(int code, String msg) throws IOException {
        answer(code, msg, JsonNull.INSTANCE);
    }

    /** Writes the envelope in the request's schema. */
    public void answer(int code, String msg, JsonElement data) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        envelope.add("data", data == null ? JsonNull.INSTANCE : data);
        if (isNewSchema()) {
            StandInServer.respondJson(exchange, envelope.toString());
        } else {
            byte[] encoded = Base64.getEncoder().encode(envelope.toString().getBytes(StandardCharsets.UTF_8));
            StandInServer.respond(exchange, 200, "text/plain; charset=utf-8", encoded);
        }
    }

    private static JsonElement parse(String text) {
        if (text == null || text.isEmpty()) {
            return JsonNull.INSTANCE;
        }
        try {
            return new JsonParser().parse(text);
        } catch (JsonSyntaxException e) {
            return new JsonPrimitive(text);
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String attribute(String head, String name) {
        int i = head.indexOf("; " + name + "=\"");
        if (i < 0) {
            return null;
        }
        int from = i + name.length() + 4;
        return head.substring(from, head.indexOf('"', from));
    }

    private static String headerValue(String head, String name) {
        for (String line : head.split("\r\n")) {
            if (line.regionMatches(true, 0, name + ":", 0, name.length() + 1)) {
                return line.substring(name.length() + 1).trim();
            }
        }
        return null;
    }
}
