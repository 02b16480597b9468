// Stands in for the app's backend, which can't be had here: the data that backend would hold, kept in memory.
// Each area seeds it from its own file, seed/<area>.json (stubs/seed/ in the source tree), which maps collection
// names to arrays of objects. The store numbers what is added, records every request the app sent (so tests can
// check what the server received) and holds the settings a test's own call may change (e.g. payments, unpaid by default).
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Store {
    /** One request as the server received it; header names are matched without regard to case. */
    public record Received(String method, String path, Map<String, String> query, Map<String, String> headers,
                           String body) {
        public String header(String name) {
            return headers.get(name);
        }
    }

    private final Map<String, List<JsonObject>> collections = new HashMap<>();
    private final Map<String, Long> nextIds = new HashMap<>();
    private final Map<String, String> settings = new ConcurrentHashMap<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();

    /** Adds the objects of seed/{area}.json to the collections it names; an object without an id gets the next one. */
    public synchronized void seed(String area) {
        String name = "/seed/" + area + ".json";
        try (InputStream in = Store.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalArgumentException("no seed file " + name);
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> collection : seed.entrySet()) {
                for (JsonElement object : collection.getValue().getAsJsonArray()) {
                    put(collection.getKey(), object.getAsJsonObject().deepCopy());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Copies of all the objects of a collection, in the order they were added; empty for an unknown collection. */
    public synchronized List<JsonObject> list(String collection) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject object : items(collection)) copies.add(object.deepCopy());
        return copies;
    }

    /** A copy of the object with that id, or null. */
    public synchronized JsonObject find(String collection, long id) {
        JsonObject object = held(collection, id);
        return object == null ? null : object.deepCopy();
    }

    /** Stores a copy of the object under the next id, with a resource_uri; returns the stored object. */
    public synchronized JsonObject add(String collection, JsonObject object) {
        JsonObject stored = object.deepCopy();
        stored.remove("id");
        stored.remove("resource_uri");
        return put(collection, stored).deepCopy();
    }

    /** Merges the changes into the object with that id (nested objects merge too; id and resource_uri stay). */
    public synchronized JsonObject update(String collection, long id, JsonObject changes) {
        JsonObject object = held(collection, id);
        if (object == null) return null;
        JsonObject merged = changes.deepCopy();
        merged.remove("id");
        merged.remove("resource_uri");
        merge(object, merged);
        return object.deepCopy();
    }

    /** Removes the object with that id; false if there was none. */
    public synchronized boolean remove(String collection, long id) {
        return items(collection).removeIf(object -> object.get("id").getAsLong() == id);
    }

    /** Sets what a stand-in answers later, e.g. whether payments are approved; only a test's own call does this. */
    public void set(String key, String value) {
        settings.put(key, value);
    }

    /** A setting, or null when no test has set it. */
    public String setting(String key) {
        return settings.get(key);
    }

    /** Every request received so far, oldest first. */
    public List<Received> received() {
        return List.copyOf(received);
    }

    void record(Received request) {
        received.add(request);
    }

    private List<JsonObject> items(String collection) {
        return collections.computeIfAbsent(collection, name -> new ArrayList<>());
    }

    private JsonObject held(String collection, long id) {
        for (JsonObject object : items(collection)) {
            if (object.get("id").getAsLong() == id) return object;
        }
        return null;
    }

    private JsonObject put(String collection, JsonObject object) {
        long next = nextIds.getOrDefault(collection, 1L);
        if (!object.has("id")) object.addProperty("id", next);
        long id = object.get("id").getAsLong();
        nextIds.put(collection, Math.max(next, id + 1));
        if (!object.has("resource_uri")) object.addProperty("resource_uri", "/api/v1/" + collection + "/" + id + "/");
        items(collection).add(object);
        return object;
    }

    private static void merge(JsonObject into, JsonObject changes) {
        for (Map.Entry<String, JsonElement> change : changes.entrySet()) {
            JsonElement old = into.get(change.getKey());
            if (old != null && old.isJsonObject() && change.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), change.getValue().getAsJsonObject());
            } else {
                into.add(change.getKey(), change.getValue());
            }
        }
    }
}
