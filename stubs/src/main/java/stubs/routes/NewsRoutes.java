// Stands in for the app's backend, which can't be had here: the news (notes area-live-news.md §6, B11-B13), with the
// categories and news of seed/news.json. The list pages the news of one category (all when none is asked) and of the
// church given as context: a news item without a context is every church's.
package stubs.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import stubs.Failure;
import stubs.Lists;
import stubs.Router;
import stubs.Store;

public final class NewsRoutes {
    private NewsRoutes() {}

    public static void register(Router router, Store store) {
        store.seed("news");

        router.get("/api/v1/news_category/", request -> {
            JsonArray categories = new JsonArray();
            store.list("news_category").forEach(categories::add);
            JsonObject answer = new JsonObject();
            answer.add("objects", categories);
            return answer;
        });

        router.get("/api/v1/news/", request -> {
            List<JsonObject> news = Lists.filter(store.list("news"), request, "category");
            String context = request.query("context");
            if (context != null) {
                news.removeIf(item -> {
                    JsonElement church = item.get("context");
                    return church != null && !church.isJsonNull() && !church.getAsString().equals(context);
                });
            }
            return Lists.page(request, news, 10);
        });

        router.get("/api/v1/news/{id}/", request -> Failure.found(store.find("news", request.id())));
    }
}
