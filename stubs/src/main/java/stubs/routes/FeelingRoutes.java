// Stands in for the app's backend, which can't be had here: the feelings (notes area-download-journey-feeling.md §6,
// B9), with the feeling types of seed/feeling.json. A feeling is kept when sent; sent again under its id it takes a
// testimony or a prayer request; the feelings of one type can be listed.
package stubs.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.util.List;
import stubs.Failure;
import stubs.Lists;
import stubs.Router;
import stubs.Store;

public final class FeelingRoutes {
    private FeelingRoutes() {}

    public static void register(Router router, Store store) {
        store.seed("feeling");

        // Body {"feeling_type": "happy"}: one of the known types.
        router.post("/api/v1/feeling/", request -> {
            JsonObject feeling = checked(request.json(), store);
            feeling.addProperty("created_at", Instant.now().toString());
            return store.add("feeling", feeling);
        });

        // Body: the feeling with {"testimony": {"testimony": "...", "anonymous": bool}} or {"prayer_request":
        // {"prayer_request": "...", "category_id": "other", "is_public": bool}}; the text may not be blank.
        router.put("/api/v1/feeling/{id}/", request -> {
            JsonObject feeling = checked(request.json(), store);
            Failure.found(store.find("feeling", request.id()));
            for (String part : List.of("testimony", "prayer_request")) {
                JsonElement given = feeling.get(part);
                if (given != null && given.isJsonObject()) {
                    JsonElement text = given.getAsJsonObject().get(part);
                    if (text == null || text.isJsonNull() || text.getAsString().isBlank()) {
                        throw new Failure(400, part + " needs its text");
                    }
                }
            }
            return store.update("feeling", request.id(), feeling);
        });

        // feeling_type: the feelings of that type.
        router.get("/api/v1/feeling/", request ->
                Lists.page(request, Lists.filter(store.list("feeling"), request, "feeling_type"), 20));
    }

    private static JsonObject checked(JsonObject feeling, Store store) {
        JsonElement type = feeling.get("feeling_type");
        boolean known = type != null && store.list("feeling_type").stream()
                .anyMatch(knownType -> knownType.get("name").equals(type));
        if (!known) throw new Failure(400, "unknown feeling_type " + type);
        return feeling;
    }
}
