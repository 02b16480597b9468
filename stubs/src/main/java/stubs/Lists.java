// Stands in for the app's backend, which can't be had here: what its list endpoints share. Filtering by query
// parameters equal to fields, text search, and Tastypie-style paging: {"meta": {"limit", "next", "offset",
// "previous", "total_count"}, "objects": [...]}, where next/previous are relative URLs (null at either end).
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;

public final class Lists {
    private Lists() {}

    /**
     * Keeps (in the given, changeable list) the objects whose fields equal the query parameters of those names that the request carries. A nested
     * object matches by its id, an array when one of its elements matches, and a parameter "1,2" means either value.
     */
    public static List<JsonObject> filter(List<JsonObject> objects, Request request, String... fields) {
        for (String field : fields) {
            String wanted = request.query(field);
            if (wanted == null) continue;
            List<String> values = List.of(wanted.split(","));
            objects.removeIf(object -> !matches(object.get(field), values));
        }
        return objects;
    }

    /**
     * Keeps the objects where one of the fields holds the text of the "search" (or "q") parameter, ignoring case and
     * accents; all of them when there is no text.
     */
    public static List<JsonObject> search(List<JsonObject> objects, Request request, String... fields) {
        String text = request.query("search") != null ? request.query("search") : request.query("q");
        if (text == null || text.isBlank()) return objects;
        String wanted = plain(text.trim());
        objects.removeIf(object -> {
            for (String field : fields) {
                JsonElement value = object.get(field);
                if (value != null && value.isJsonPrimitive() && plain(value.getAsString()).contains(wanted)) return false;
            }
            return true;
        });
        return objects;
    }

    /** One page of the objects, from the "offset" and "limit" parameters (limit 0: all); 400 for bad numbers. */
    public static JsonObject page(Request request, List<JsonObject> objects, int defaultLimit) {
        int limit = number(request, "limit", defaultLimit);
        int offset = number(request, "offset", 0);
        int total = objects.size();
        int end = limit == 0 ? total : (int) Math.min(total, (long) offset + limit);
        JsonArray page = new JsonArray();
        for (int i = offset; i < end; i++) page.add(objects.get(i));
        JsonObject meta = new JsonObject();
        meta.addProperty("limit", limit);
        meta.add("next", end < total ? link(request, limit, end) : JsonNull.INSTANCE);
        meta.addProperty("offset", offset);
        meta.add("previous", offset > 0 && limit > 0 ? link(request, limit, Math.max(0, offset - limit)) : JsonNull.INSTANCE);
        meta.addProperty("total_count", total);
        JsonObject answer = new JsonObject();
        answer.add("meta", meta);
        answer.add("objects", page);
        return answer;
    }

    private static boolean matches(JsonElement field, List<String> values) {
        if (field == null || field.isJsonNull()) return false;
        if (field.isJsonArray()) {
            for (JsonElement element : field.getAsJsonArray()) {
                if (matches(element, values)) return true;
            }
            return false;
        }
        if (field.isJsonObject()) return matches(field.getAsJsonObject().get("id"), values);
        String value = field.getAsString();
        return values.stream().anyMatch(value::equalsIgnoreCase);
    }

    private static String plain(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    private static int number(Request request, String name, int otherwise) {
        String value = request.query(name);
        if (value == null || value.isEmpty()) return otherwise;
        try {
            int number = Integer.parseInt(value);
            if (number >= 0) return number;
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new Failure(400, name + " must be a whole number, 0 or more");
    }

    private static JsonElement link(Request request, int limit, int offset) {
        Map<String, String> query = new LinkedHashMap<>(request.query);
        query.put("limit", String.valueOf(limit));
        query.put("offset", String.valueOf(offset));
        StringJoiner joined = new StringJoiner("&", request.path + "?", "");
        query.forEach((name, value) -> joined.add(encode(name) + "=" + encode(value)));
        return new JsonPrimitive(joined.toString());
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}
