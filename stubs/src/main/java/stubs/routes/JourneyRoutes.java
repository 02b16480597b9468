// Stands in for the app's backend, which can't be had here: the journey trails (notes
// area-download-journey-feeling.md §6, B8), with the seed data of seed/journey.json: each trail with its stages in
// the order they are walked, their status (COMPLETED, ENABLED or LOCKED), guardian and steps.
package stubs.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubs.Router;
import stubs.Store;

public final class JourneyRoutes {
    private JourneyRoutes() {}

    public static void register(Router router, Store store) {
        store.seed("journey");

        // A trail is completed when all its stages are.
        router.get("/api/v1/journey/trail/", request -> {
            JsonArray trails = new JsonArray();
            for (JsonObject trail : store.list("journey_trail")) {
                boolean completed = true;
                for (var stage : trail.getAsJsonArray("stages")) {
                    completed &= "COMPLETED".equals(stage.getAsJsonObject().get("status").getAsString());
                }
                trail.addProperty("is_completed", completed);
                trails.add(trail);
            }
            JsonObject answer = new JsonObject();
            answer.add("objects", trails);
            return answer;
        });
    }
}
