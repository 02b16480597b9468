// Stands in for the app's backend, which can't be had here: the home routes (notes area-home.md §6), with the seed
// data of seed/home.json. The home in one answer: the newest sermon and the highlighted ones (of seed/preach.json),
// the banners, the home's news not yet expired (newest first, with the names of their small groups; collection
// home_news, seeded apart from the news list's), the radios, the unread notifications and whether donations are allowed; the institutional pages grouped as the menu lists them; the Bible
// text, book by book; whether a live is on (the home menu's live row).
package stubs.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import stubs.Router;
import stubs.Store;

public final class HomeRoutes {
    private HomeRoutes() {}

    public static void register(Router router, Store store) {
        store.seed("home");

        router.get("/api/v1/home/", request -> {
            List<JsonObject> preaches = PreachRoutes.shown(store.list("preach"), store, request);
            preaches.sort(Comparator.comparing((JsonObject preach) -> preach.get("date").getAsString()).reversed());
            JsonArray highlighted = new JsonArray();
            preaches.stream().filter(preach -> preach.get("highlighted").getAsBoolean()).forEach(highlighted::add);

            String today = LocalDate.now().toString();
            List<JsonObject> news = store.list("home_news");
            news.removeIf(item -> !item.get("expiration_date").isJsonNull()
                    && item.get("expiration_date").getAsString().compareTo(today) < 0);
            news.sort(Comparator.comparing((JsonObject item) -> item.get("date").getAsString()).reversed());
            JsonArray shownNews = new JsonArray();
            for (JsonObject item : news) {
                JsonArray groups = new JsonArray();
                for (JsonElement id : item.getAsJsonArray("small_groups")) {
                    groups.add(store.find("small_group", id.getAsLong()).get("name"));
                }
                item.add("small_groups", groups);
                shownNews.add(item);
            }

            JsonObject user = new JsonObject();
            user.add("is_donation_allowed", store.list("home_setting").get(0).get("is_donation_allowed"));
            JsonObject notifications = new JsonObject();
            notifications.addProperty("unread_count",
                    store.list("notification").stream().filter(each -> !each.get("read").getAsBoolean()).count());

            JsonObject home = new JsonObject();
            home.add("user", user);
            home.add("preach", preaches.isEmpty() ? null : preaches.get(0));
            home.add("preaches", highlighted);
            home.add("banners", array(store.list("banner")));
            home.add("news", shownNews);
            home.add("radios", array(store.list("radio")));
            home.add("notifications", notifications);
            return home;
        });

        router.get("/api/v1/institutional_page/menu/", request -> {
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject page : store.list("institutional_page")) {
                String group = page.remove("group").getAsString();
                groups.computeIfAbsent(group, title -> new JsonArray()).add(page);
            }
            JsonArray menu = new JsonArray();
            groups.forEach((title, pages) -> {
                JsonObject group = new JsonObject();
                group.addProperty("title", title);
                group.add("pages", pages);
                menu.add(group);
            });
            return menu;
        });

        router.get("/api/v1/bible/", request -> array(store.list("bible_book")));

        // Whether a live is on now: a channel of seed/live.json that is live.
        router.get("/api/v1/live/check/", request -> {
            JsonObject check = new JsonObject();
            check.addProperty("has_live", store.list("live_channel").stream()
                    .anyMatch(channel -> channel.has("is_live") && channel.get("is_live").getAsBoolean()));
            return check;
        });
    }

    private static JsonArray array(List<JsonObject> objects) {
        JsonArray array = new JsonArray();
        objects.forEach(array::add);
        return array;
    }
}
