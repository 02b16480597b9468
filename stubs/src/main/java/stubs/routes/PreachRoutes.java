// Stands in for the app's backend, which can't be had here: the sermon routes (notes area-preach.md §6), with the
// seed data of seed/preach.json. The categories; the sermons (highlighted, by category, related to one, by text), one
// sermon, and the play progress posted for it (each media's percent, and the sermon's); the series lists and search,
// where series and single sermons mix (by kind, media, small group, category, the featured, public or started ones,
// text and publishing date), a series' detail with its sermons; the audio token and the audio stream it opens
// (seed/files/sample.wav). A series' progress is the mean of its sermons'.
package stubs.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import stubs.Failure;
import stubs.Lists;
import stubs.Request;
import stubs.Router;
import stubs.Store;

public final class PreachRoutes {
    private PreachRoutes() {}

    public static void register(Router router, Store store) {
        store.seed("preach");

        router.get("/api/v1/preach_category/", request -> Lists.page(request, store.list("preach_category"), 0));

        // categories: of that category; highlighted: the highlighted ones; related_to: those that share a category
        // with that sermon, less itself; search: text in the title or description.
        router.get("/api/v1/preach/", request -> {
            List<JsonObject> preaches = store.list("preach");
            String relatedTo = request.query("related_to");
            if (relatedTo != null) {
                JsonObject one = Failure.found(store.find("preach", number(relatedTo)));
                preaches.removeIf(other -> other.get("id").equals(one.get("id")) || !shareCategory(one, other));
            }
            if (request.flag("highlighted")) preaches.removeIf(preach -> !preach.get("highlighted").getAsBoolean());
            Lists.search(Lists.filter(preaches, request, "categories"), request, "title", "description");
            return Lists.page(request, shown(preaches, store, request), 10);
        });

        router.get("/api/v1/preach/{id}/", request ->
                shown(List.of(Failure.found(store.find("preach", request.id()))), store, request).get(0));

        // Body {"total_time", "current_time" (milliseconds), "media": AUDIO, VIDEO or TEXT}: that media's percent,
        // and the sermon's, become current of total.
        router.post("/api/v1/preach/{id}/play/", request -> {
            JsonObject body = request.json();
            long total = body.has("total_time") ? body.get("total_time").getAsLong() : 0;
            long current = body.has("current_time") ? body.get("current_time").getAsLong() : 0;
            String media = text(body, "media");
            if (total <= 0) throw new Failure(400, "total_time must be more than 0");
            if (!List.of("AUDIO", "VIDEO", "TEXT").contains(media)) throw new Failure(400, "unknown media " + media);
            double percent = Math.min(100.0, Math.max(0, current) * 100.0 / total);
            synchronized (store) {
                JsonObject preach = Failure.found(store.find("preach", request.id()));
                JsonArray progress = new JsonArray();
                for (JsonElement each : preach.getAsJsonArray("media_progress")) {
                    if (!media.equals(text(each.getAsJsonObject(), "media"))) progress.add(each);
                }
                JsonObject played = new JsonObject();
                played.addProperty("media", media);
                played.addProperty("percent", percent);
                progress.add(played);
                JsonObject change = new JsonObject();
                change.add("media_progress", progress);
                change.addProperty("percent", percent);
                change.addProperty("last_played", System.nanoTime());
                store.update("preach", request.id(), change);
            }
            return null;
        });

        // type: preach, series; media: audio, text, video; small_groups, categories: ids; featured, public: those so
        // marked; active: those started, the last played first; search: text in the title or description; date_from,
        // date_to (yyyy-MM-dd): published in that period. Otherwise the newest first.
        router.get("/api/v1/preach_series/", request -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject series : store.list("preach_series")) items.add(seriesItem(series, store, request));
            for (JsonObject preach : shown(store.list("preach"), store, request)) items.add(preachItem(preach));
            items.sort(Comparator.comparing((JsonObject item) -> text(item, "date")).reversed());
            Lists.filter(items, request, "type", "media", "small_groups", "categories", "featured", "public");
            if (request.flag("active")) {
                items.removeIf(item -> item.get("percent").getAsDouble() <= 0);
                items.sort(Comparator.comparing((JsonObject item) -> item.get("last_played").getAsLong()).reversed());
            }
            String from = request.query("date_from");
            String to = request.query("date_to");
            items.removeIf(item -> from != null && text(item, "date").compareTo(from) < 0
                    || to != null && text(item, "date").compareTo(to) > 0);
            return Lists.page(request, Lists.search(items, request, "title", "description"), 10);
        });

        // The series with all its sermons.
        router.get("/api/v1/preach_series/{id}/", request -> {
            JsonObject series = Failure.found(store.find("preach_series", request.id()));
            List<JsonObject> preaches = preachesOf(series, store);
            JsonObject answer = seriesItem(series, store, request);
            answer.add("preaches", Lists.page(request, shown(preaches, store, request), 0));
            return answer;
        });

        router.get("/api/v1/preach/soundcloud_token/", request -> {
            JsonObject token = new JsonObject();
            token.addProperty("access_token", UUID.randomUUID().toString());
            return store.add("soundcloud_token", token);
        });

        // The sermon's audio, for the header "Authorization: OAuth <token>" with a token handed out above.
        router.get("/api/v1/preach/{id}/stream/", request -> {
            Failure.found(store.find("preach", request.id()));
            String authorization = request.header("Authorization");
            boolean known = store.list("soundcloud_token").stream()
                    .anyMatch(token -> ("OAuth " + text(token, "access_token")).equals(authorization));
            if (!known) throw new Failure(401, "unknown token");
            try (InputStream in = PreachRoutes.class.getResourceAsStream("/seed/files/sample.wav")) {
                return Failure.found(in).readAllBytes();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Sermons as the app sees them: their small groups and downloads in full, the stream on this server. */
    static List<JsonObject> shown(List<JsonObject> preaches, Store store, Request request) {
        for (JsonObject preach : preaches) {
            preach.add("small_groups", smallGroups(preach, store));
            List<JsonObject> downloads = new ArrayList<>();
            for (JsonElement id : preach.getAsJsonArray("downloads")) downloads.add(store.find("download", id.getAsLong()));
            JsonArray shownDownloads = new JsonArray();
            DownloadRoutes.shown(downloads, request).forEach(shownDownloads::add);
            preach.add("downloads", shownDownloads);
            if (text(preach, "stream_url").startsWith("/")) {
                preach.addProperty("stream_url", "http://" + request.header("Host") + text(preach, "stream_url"));
            }
        }
        return preaches;
    }

    /** A single sermon as an item of the series lists. */
    private static JsonObject preachItem(JsonObject preach) {
        JsonObject item = new JsonObject();
        for (String field : List.of("id", "title", "image", "description", "categories", "percent", "date", "small_groups")) {
            item.add(field, preach.get(field));
        }
        boolean exclusive = preach.get("is_exclusive_content").getAsBoolean();
        item.addProperty("type", "preach");
        item.addProperty("available", exclusive);
        item.addProperty("checked", preach.get("percent").getAsDouble() >= 100);
        item.add("featured", preach.get("highlighted"));
        item.addProperty("public", !exclusive);
        item.add("media", media(preach));
        item.addProperty("last_played", preach.has("last_played") ? preach.get("last_played").getAsLong() : 0);
        return item;
    }

    /** A series with what its sermons add up to: their media, size, mean progress and last play. */
    private static JsonObject seriesItem(JsonObject series, Store store, Request request) {
        List<JsonObject> preaches = preachesOf(series, store);
        JsonArray media = new JsonArray();
        double percent = 0;
        long lastPlayed = 0;
        for (JsonObject preach : preaches) {
            for (JsonElement each : media(preach)) if (!media.contains(each)) media.add(each);
            percent += preach.get("percent").getAsDouble() / preaches.size();
            if (preach.has("last_played")) lastPlayed = Math.max(lastPlayed, preach.get("last_played").getAsLong());
        }
        series.remove("preaches");
        series.addProperty("type", "series");
        series.add("small_groups", smallGroups(series, store));
        series.add("media", media);
        series.addProperty("size", preaches.size());
        series.addProperty("percent", percent);
        series.addProperty("checked", percent >= 100);
        series.addProperty("last_played", lastPlayed);
        return series;
    }

    private static List<JsonObject> preachesOf(JsonObject series, Store store) {
        List<JsonObject> preaches = new ArrayList<>();
        for (JsonElement id : series.getAsJsonArray("preaches")) preaches.add(store.find("preach", id.getAsLong()));
        return preaches;
    }

    private static JsonArray media(JsonObject preach) {
        JsonArray media = new JsonArray();
        if (!text(preach, "stream_url").isEmpty() || !text(preach, "url_audio").isEmpty()) media.add("audio");
        if (!text(preach, "text").isBlank()) media.add("text");
        if (!text(preach, "url_video").isEmpty()) media.add("video");
        return media;
    }

    /** The small groups (of seed/smallgroup.json) an object names by id. */
    private static JsonArray smallGroups(JsonObject object, Store store) {
        JsonArray groups = new JsonArray();
        for (JsonElement id : object.getAsJsonArray("small_groups")) {
            groups.add(store.find("small_group", id.getAsLong()));
        }
        return groups;
    }

    private static boolean shareCategory(JsonObject one, JsonObject other) {
        for (JsonElement category : one.getAsJsonArray("categories")) {
            if (other.getAsJsonArray("categories").contains(category)) return true;
        }
        return false;
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new Failure(400, "related_to must be an id");
        }
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
