// Stands in for the app's backend, which can't be had here: the downloads routes (notes
// area-download-journey-feeling.md §6), with the seed data of seed/download.json. The downloads home or a folder
// (a page of its files with its sub-folders), lists by text, category and folder path, the categories, a download's
// detail with related downloads, the count that hands out a file (or, for a download that subscription plans limit,
// asks for a plan and holds each plan to its limit), and the files themselves (seed/files/sample.<extension>).
package stubs.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.List;
import stubs.Failure;
import stubs.Lists;
import stubs.Request;
import stubs.Router;
import stubs.Store;

public final class DownloadRoutes {
    private DownloadRoutes() {}

    public static void register(Router router, Store store) {
        store.seed("download");

        // folder: a folder's id (none: the top level); its own files, paged, and all its sub-folders.
        router.get("/api/v1/download/summary/", request -> {
            String folderId = request.query("folder");
            JsonObject folder = folderId == null ? null : Failure.found(store.find("download_folder", number(folderId)));
            String path = folder == null ? "" : folder.get("path").getAsString();
            List<JsonObject> files = store.list("download");
            files.removeIf(download -> !path.equals(text(download, "folder_path")));
            JsonObject answer = Lists.page(request, shown(Lists.filter(files, request, "categories"), request), 15);
            answer.add("files", answer.remove("objects"));
            JsonArray folders = new JsonArray();
            for (JsonObject child : store.list("download_folder")) {
                JsonElement parent = child.get("parent");
                if (folder == null ? parent.isJsonNull() : !parent.isJsonNull() && parent.getAsLong() == folderId(folder)) {
                    List<JsonObject> inside = store.list("download");
                    inside.removeIf(download -> !within(download, child.get("path").getAsString()));
                    child.addProperty("total_items", inside.size());
                    folders.add(child);
                }
            }
            answer.add("folders", folders);
            return answer;
        });

        // search (or q): text in the title; categories: any of these ids; folder_path: in that folder or below it.
        router.get("/api/v1/download/", request -> {
            List<JsonObject> downloads = Lists.search(Lists.filter(store.list("download"), request, "categories"), request, "title");
            String path = request.query("folder_path");
            if (path != null) downloads.removeIf(download -> !within(download, path));
            return Lists.page(request, shown(downloads, request), 15);
        });

        router.get("/api/v1/download/category/", request -> Lists.page(request, store.list("download_category"), 0));

        // The related downloads are the others that share a category with it.
        router.get("/api/v1/download/{id}/", request -> {
            JsonObject download = Failure.found(store.find("download", request.id()));
            List<JsonObject> related = store.list("download");
            related.removeIf(other -> other.get("id").equals(download.get("id")) || !shareCategory(other, download));
            JsonObject answer = shown(List.of(download), request).get(0);
            JsonArray more = new JsonArray();
            shown(related, request).forEach(more::add);
            answer.add("more_downloads", more);
            return answer;
        });

        // Body {"can_be_deleted": bool, "plan_id": id}. A download that plans limit needs one of its plans (none or 0:
        // the answer lists them, with no file); the plan must have downloads left, and counts this one.
        router.post("/api/v1/download/{id}/count/", request -> {
            JsonObject body = request.json();
            long planId = body.has("plan_id") && !body.get("plan_id").isJsonNull() ? body.get("plan_id").getAsLong() : 0;
            synchronized (store) {
                JsonObject download = Failure.found(store.find("download", request.id()));
                JsonArray plans = download.has("plans") ? download.getAsJsonArray("plans") : new JsonArray();
                JsonObject answer = shown(List.of(download), request).get(0);
                if (!plans.isEmpty()) {
                    if (planId == 0) {
                        JsonArray offered = new JsonArray();
                        for (JsonElement id : plans) offered.add(store.find("subscription_plan", id.getAsLong()));
                        answer.addProperty("is_subscription_limited", true);
                        answer.add("subscriptions_list", offered);
                        answer.add("file", JsonNull.INSTANCE);
                        return answer;
                    }
                    boolean allowed = false;
                    for (JsonElement id : plans) allowed |= id.getAsLong() == planId;
                    if (!allowed) throw new Failure(400, "Este plano não dá acesso a este download");
                    JsonObject plan = store.find("subscription_plan", planId);
                    long used = plan.get("downloads").getAsLong();
                    if (used >= plan.get("limit").getAsLong()) throw new Failure(403, "Limite de downloads do plano atingido");
                    store.update("subscription_plan", planId, counted(used));
                }
                store.update("download", request.id(), counted(download.get("downloads").getAsLong()));
                return answer;
            }
        });

        // A file a download hands out, as bytes: the sample file of its extension.
        router.get("/api/v1/download/file/{name}/", request -> {
            String name = request.param("name");
            boolean known = store.list("download").stream().anyMatch(download -> download.get("file").isJsonObject()
                    && name.equals(text(download.getAsJsonObject("file"), "file_name")));
            if (!known) throw new Failure(404, "not found");
            try (InputStream in = DownloadRoutes.class.getResourceAsStream(
                    "/seed/files/sample" + name.substring(name.lastIndexOf('.')))) {
                return Failure.found(in).readAllBytes();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** The downloads as the app sees them: their file and image addresses on this server. */
    static List<JsonObject> shown(List<JsonObject> downloads, Request request) {
        String here = "http://" + request.header("Host");
        for (JsonObject download : downloads) {
            JsonElement file = download.get("file");
            if (file.isJsonObject() && text(file.getAsJsonObject(), "uri").startsWith("/")) {
                file.getAsJsonObject().addProperty("uri", here + text(file.getAsJsonObject(), "uri"));
            }
            if (text(download, "image").startsWith("/")) download.addProperty("image", here + text(download, "image"));
            download.addProperty("is_subscription_limited", false);
        }
        return downloads;
    }

    /** In the folder with that path or below it; the empty path holds everything. */
    private static boolean within(JsonObject download, String path) {
        String folder = text(download, "folder_path");
        return path.isEmpty() || folder.equals(path) || folder.startsWith(path + "/");
    }

    private static boolean shareCategory(JsonObject one, JsonObject other) {
        for (JsonElement category : one.getAsJsonArray("categories")) {
            if (other.getAsJsonArray("categories").contains(category)) return true;
        }
        return false;
    }

    private static JsonObject counted(long downloads) {
        JsonObject change = new JsonObject();
        change.addProperty("downloads", downloads + 1);
        return change;
    }

    private static long folderId(JsonObject folder) {
        return folder.get("id").getAsLong();
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new Failure(400, "folder must be an id");
        }
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
