// Stands in for the app's backend, which can't be had here: the share route. The app posts a content's section, id
// and name; the stand-in makes its share link from the section's link base in seed/share.json and the content id,
// keeps the share and answers it with the link.
package stubs.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.Failure;
import stubs.Router;
import stubs.Store;

public final class ShareRoutes {
    private ShareRoutes() {}

    public static void register(Router router, Store store) {
        store.seed("share");

        // Body {"section": "news", "content_id": 12, "content_name": "..."}; answers it with "share_url".
        router.post("/api/v1/share/", request -> {
            JsonObject body = request.json();
            JsonElement section = body.get("section");
            JsonElement contentId = body.get("content_id");
            if (section == null || section.isJsonNull()) throw new Failure(400, "section is required");
            if (contentId == null || contentId.isJsonNull()) throw new Failure(400, "content_id is required");
            JsonObject known = store.list("share_section").stream()
                    .filter(each -> each.get("section").getAsString().equals(section.getAsString()))
                    .findFirst()
                    .orElseThrow(() -> new Failure(400, "unknown section " + section.getAsString()));
            JsonObject share = new JsonObject();
            share.add("content_id", contentId);
            share.addProperty("share_url", known.get("link_base").getAsString() + "/" + contentId.getAsLong());
            share.add("section", section);
            share.add("content_name", body.get("content_name"));
            return store.add("share", share);
        });
    }
}
