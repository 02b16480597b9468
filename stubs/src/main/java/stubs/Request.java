// Stands in for the app's backend, which can't be had here: one request as a route sees it (path parameters,
// query parameters, headers and the body, read as JSON or as a form).
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Request {
    public final String method;
    public final String path;
    /** Query parameters in the order sent; a repeated parameter holds its values joined by commas. */
    public final Map<String, String> query;
    /** Header names are matched without regard to case. */
    public final Map<String, String> headers;
    public final String body;
    final Map<String, String> params = new LinkedHashMap<>();

    Request(String method, String path, String rawQuery, Map<String, String> headers, String body) {
        this.method = method;
        this.path = path;
        this.query = decode(rawQuery);
        this.headers = headers;
        this.body = body;
    }

    /** A path parameter, e.g. "id" for a route "/api/v1/x/{id}/". */
    public String param(String name) {
        return params.get(name);
    }

    /** The path parameter "id" as a number; an id that is no number is unknown (404). */
    public long id() {
        try {
            return Long.parseLong(param("id"));
        } catch (NumberFormatException e) {
            throw new Failure(404, "not found");
        }
    }

    /** A query parameter, or null. */
    public String query(String name) {
        return query.get(name);
    }

    /** Whether a query parameter says true ("true" or "1"). */
    public boolean flag(String name) {
        String value = query(name);
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public String header(String name) {
        return headers.get(name);
    }

    /** The body as a JSON object: a form body gives one field per name (an array for a repeated name); none gives {}. */
    public JsonObject json() {
        if (body.isBlank()) return new JsonObject();
        String type = header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) return form(body);
        try {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) return json.getAsJsonObject();
        } catch (JsonParseException e) {
            // answered below
        }
        throw new Failure(400, "the body is not a JSON object");
    }

    private static JsonObject form(String body) {
        JsonObject fields = new JsonObject();
        for (String[] pair : pairs(body)) {
            JsonElement old = fields.get(pair[0]);
            if (old == null) {
                fields.addProperty(pair[0], pair[1]);
            } else {
                JsonArray values = old.isJsonArray() ? old.getAsJsonArray() : new JsonArray();
                if (!old.isJsonArray()) values.add(old);
                values.add(pair[1]);
                fields.add(pair[0], values);
            }
        }
        return fields;
    }

    private static Map<String, String> decode(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        for (String[] pair : pairs(rawQuery)) query.merge(pair[0], pair[1], (first, next) -> first + "," + next);
        return query;
    }

    /** The decoded name and value of each "name=value" pair of a query or form body. */
    private static List<String[]> pairs(String text) {
        List<String[]> pairs = new ArrayList<>();
        if (text == null) return pairs;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            String[] nameValue = pair.split("=", 2);
            pairs.add(new String[] {URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : ""});
        }
        return pairs;
    }
}
