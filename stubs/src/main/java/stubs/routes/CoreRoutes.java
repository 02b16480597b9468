// Stands in for the app's backend, which can't be had here: the routes of the core jobs (notes area-core.md §6),
// with the seed data of seed/core.json. Terms of use (those not yet accepted, and accepting them), the update of the
// signed-in person (basic_user_person) and the unlock of a blocked user, the church ("tertiary group") search, detail
// and plan, the subgroup that serves an app, the app's settings and the church's nomenclatures.
package stubs.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import stubs.Failure;
import stubs.Lists;
import stubs.Router;
import stubs.Store;

public final class CoreRoutes {
    private CoreRoutes() {}

    public static void register(Router router, Store store) {
        store.seed("core");

        // filtered=true: only the terms the user has not accepted yet.
        router.get("/api/v1/terms_of_use/", request -> {
            List<JsonObject> terms = store.list("terms_of_use");
            if (request.flag("filtered")) terms.removeIf(term -> term.get("accepted").getAsBoolean());
            return Lists.page(request, terms, 20);
        });
        // Body {"terms_of_use": [1, 2]} (or a form with terms_of_use repeated); all ids must be known.
        router.post("/api/v1/terms_of_use/accept/", request -> {
            JsonElement given = request.json().get("terms_of_use");
            if (given == null) throw new Failure(400, "terms_of_use is required");
            List<Long> ids = new ArrayList<>();
            for (JsonElement id : given.isJsonArray() ? given.getAsJsonArray() : List.of(given)) {
                try {
                    ids.add(id.getAsLong());
                } catch (RuntimeException e) {
                    throw new Failure(400, "terms_of_use holds ids: " + id);
                }
            }
            JsonObject accepted = new JsonObject();
            accepted.addProperty("accepted", true);
            synchronized (store) {
                for (long id : ids) {
                    if (store.find("terms_of_use", id) == null) throw new Failure(400, "unknown terms of use " + id);
                }
                for (long id : ids) store.update("terms_of_use", id, accepted);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            return answer;
        });

        // Body: the fields to change, e.g. {"onesignal_player_id": "...", "user": {"first_name": ...}, "type": ...}.
        router.patch("/api/v1/basic_user_person/{id}/", request ->
                Failure.found(store.update("basic_user_person", request.id(), request.json())));

        // Token of a solved challenge (its check is Google's, which can't be had here): any non-blank token unlocks.
        router.post("/api/v1/user/unlock/", request -> {
            JsonElement token = request.json().get("token");
            if (token == null || token.getAsString().isBlank()) throw new Failure(400, "token is required");
            store.set("donor_blocked", "false");
            return null;
        });

        // search (or q): text in the name or address; subgroup: the churches of that subgroup.
        router.get("/api/v1/tertiary_group/", request -> {
            List<JsonObject> churches = Lists.filter(store.list("tertiary_group"), request, "subgroup");
            return Lists.page(request, Lists.search(churches, request, "name", "address"), 15);
        });
        router.get("/api/v1/tertiary_group/{id}/", request -> Failure.found(store.find("tertiary_group", request.id())));
        router.get("/api/v1/tertiary_group/{id}/plan/", request ->
                Failure.found(store.find("tertiary_group", request.id())).get("plan"));

        // The subgroup whose app_id is the code.
        router.get("/api/v1/subgroup/lookup/{code}/", request -> {
            List<JsonObject> found = store.list("subgroup");
            found.removeIf(subgroup -> !subgroup.get("app_id").getAsString().equals(request.param("code")));
            if (found.isEmpty()) throw new Failure(404, "not found");
            return found.get(0);
        });
        router.get("/api/v1/settings/", request -> Failure.found(store.find("settings", 1)));
        // All of them unless a limit is given.
        router.get("/api/v1/nomenclature/", request -> Lists.page(request, store.list("nomenclature"), 0));
    }
}
