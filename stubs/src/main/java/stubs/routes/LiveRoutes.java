// Stands in for the app's backend, which can't be had here: the lives (notes area-live-news.md §6, B1-B6), with the
// channels, transmissions and reaction counts of seed/live.json. The live home shows every channel with the
// transmission it carries and the first page of transmissions; reactions sent are added to the transmission's
// counts; the accept-Jesus and prayer request forms are kept when their fields are valid.
package stubs.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stubs.Failure;
import stubs.Lists;
import stubs.Router;
import stubs.Store;

public final class LiveRoutes {
    private static final Pattern TRANSMISSION_URI = Pattern.compile("/api/v1/transmission/(\\d+)/");

    private LiveRoutes() {}

    public static void register(Router router, Store store) {
        store.seed("live");

        // A channel's "transmission" holds the id of the transmission it carries; the answer holds the transmission.
        router.get("/api/v1/live/home/", request -> {
            JsonArray channels = new JsonArray();
            for (JsonObject channel : store.list("live_channel")) {
                JsonElement carried = channel.get("transmission");
                if (carried != null && carried.isJsonPrimitive()) {
                    channel.add("transmission", store.find("transmission", carried.getAsLong()));
                }
                channels.add(channel);
            }
            JsonObject home = new JsonObject();
            home.add("channels", channels);
            home.add("transmissions", Lists.page(request, store.list("transmission"), 10));
            return home;
        });

        router.get("/api/v1/transmission/", request -> Lists.page(request, store.list("transmission"), 10));

        router.get("/api/v1/transmission/{id}/reactions/", request -> reactions(store, request.id()));

        // Body {"reactions": [{"reaction": "like", "datetime": ..., "live_id": 1}, ...]}: each adds one to its count.
        router.post("/api/v1/transmission/{id}/reactions/", request -> {
            long id = request.id();
            Failure.found(store.find("transmission", id));
            JsonElement sent = request.json().get("reactions");
            if (sent == null || !sent.isJsonArray()) throw new Failure(400, "reactions must be a list");
            for (JsonElement reaction : sent.getAsJsonArray()) {
                add(store, id, text(reaction.getAsJsonObject(), "reaction"));
            }
            return reactions(store, id);
        });

        // Body {"name", "birthday": "yyyy-MM-dd", "cellphone", "email", "transmission": "/api/v1/transmission/1/",
        // "has_whatsapp"}: all needed, the e-mail well formed and the transmission known.
        router.post("/api/v1/accept_jesus/", request -> {
            JsonObject form = request.json();
            for (String field : List.of("name", "birthday", "cellphone")) text(form, field);
            if (!text(form, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Failure(400, "invalid email");
            Matcher transmission = TRANSMISSION_URI.matcher(text(form, "transmission"));
            if (!transmission.matches()) throw new Failure(400, "invalid transmission");
            Failure.found(store.find("transmission", Long.parseLong(transmission.group(1))));
            return store.add("accept_jesus", form);
        });

        // Body {"user": "/api/v1/basic_user_person/1/", "description", "requestType": "0".."7", "hasWhatsapp"}.
        router.post("/api/v1/prayer_request/", request -> {
            JsonObject prayer = request.json();
            text(prayer, "user");
            text(prayer, "description");
            return store.add("prayer_request", prayer);
        });
    }

    private static JsonObject reactions(Store store, long transmissionId) {
        JsonObject answer = new JsonObject();
        answer.add("transmission", Failure.found(store.find("transmission", transmissionId)));
        JsonArray reactions = new JsonArray();
        for (JsonObject count : store.list("reaction_count")) {
            if (count.get("transmission").getAsLong() == transmissionId) reactions.add(count);
        }
        answer.add("reactions", reactions);
        return answer;
    }

    private static void add(Store store, long transmissionId, String name) {
        for (JsonObject count : store.list("reaction_count")) {
            if (count.get("transmission").getAsLong() == transmissionId && count.get("name").getAsString().equals(name)) {
                JsonObject changes = new JsonObject();
                changes.addProperty("count", count.get("count").getAsInt() + 1);
                store.update("reaction_count", count.get("id").getAsLong(), changes);
                return;
            }
        }
        JsonObject count = new JsonObject();
        count.addProperty("transmission", transmissionId);
        count.addProperty("name", name);
        count.addProperty("count", 1);
        store.add("reaction_count", count);
    }

    /** The non-blank text of a field; a 400 when it is missing or blank. */
    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        if (value == null || value.isJsonNull() || value.getAsString().isBlank()) throw new Failure(400, field + " is needed");
        return value.getAsString();
    }
}
