// Stands in for the app's backend, which can't be had here: the cell management routes (notes area-cell.md §6), with
// the seed data of seed/cell.json. The cells a person leads or helps lead, with their people and the count of meeting
// reports missing; a cell's meetings (all, pending or filled, the latest first), a meeting's report and cancellation;
// people added to a cell (new to the church, or church members found by name) and taken out of it; the cell's
// materials before and after its current one, and their files (the sample PDF of seed/files).
package stubs.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import stubs.Failure;
import stubs.Lists;
import stubs.Request;
import stubs.Router;
import stubs.Store;

public final class CellRoutes {
    private static final Set<String> STATUSES = Set.of("participant", "visitor");
    private static final Set<String> REASONS = Set.of("holiday", "personal_reason", "other");

    private CellRoutes() {}

    public static void register(Router router, Store store) {
        store.seed("cell");

        // person: the cells where that person is a leader or an auxiliary.
        router.get("/api/v1/cell/", request -> {
            List<JsonObject> cells = store.list("cell");
            String person = request.query("person");
            if (person != null) cells.removeIf(cell -> !leads(cell, person));
            cells.replaceAll(cell -> shownCell(store, cell));
            return Lists.page(request, cells, 0);
        });

        router.get("/api/v1/cell/{id}/", request -> shownCell(store, Failure.found(store.find("cell", request.id()))));

        // status: "pending" (took place, no report, not cancelled) or "filled" (with a report or cancelled).
        router.get("/api/v1/cell/{id}/meeting/", request -> {
            Failure.found(store.find("cell", request.id()));
            List<JsonObject> meetings = meetingsOf(store, request.id());
            String status = request.query("status");
            if ("pending".equals(status)) meetings.removeIf(meeting -> !flag(meeting, "is_pending"));
            if ("filled".equals(status)) meetings.removeIf(meeting -> !flag(meeting, "is_registered") && !flag(meeting, "is_canceled"));
            meetings.sort(Comparator.comparing((JsonObject meeting) -> text(meeting, "schedule")).reversed());
            meetings.replaceAll(meeting -> shownMeeting(store, meeting));
            return Lists.page(request, meetings, 10);
        });

        router.get("/api/v1/cell_meeting/{id}/", request -> shownMeeting(store, meeting(store, request)));

        // Body {"participants": [ids in the cell], "visitors": [ids], "observation", "offering": {"amount", "currency"}}.
        router.post("/api/v1/cell_meeting/{id}/report/", request -> {
            JsonObject body = request.json();
            synchronized (store) {
                JsonObject meeting = meeting(store, request);
                if (flag(meeting, "is_canceled")) throw new Failure(400, "Esta reunião foi cancelada");
                JsonObject report = new JsonObject();
                report.add("participants", people(store, meeting, body, "participants"));
                report.add("visitors", people(store, meeting, body, "visitors"));
                report.add("observation", body.has("observation") ? body.get("observation") : JsonNull.INSTANCE);
                report.add("offering", body.has("offering") ? body.get("offering") : JsonNull.INSTANCE);
                report.addProperty("is_registered", true);
                report.addProperty("is_pending", false);
                return shownMeeting(store, store.update("cell_meeting", request.id(), report));
            }
        });

        // Body {"reason": "holiday" | "personal_reason" | "other", "reason_text"}; "other" needs the text.
        router.post("/api/v1/cell_meeting/{id}/cancel/", request -> {
            JsonObject body = request.json();
            String reason = text(body, "reason");
            if (!REASONS.contains(reason)) throw new Failure(400, "Motivo inválido");
            if (reason.equals("other") && text(body, "reason_text").isBlank()) throw new Failure(400, "Descreva o motivo");
            synchronized (store) {
                if (flag(meeting(store, request), "is_registered")) throw new Failure(400, "Esta reunião já tem relatório");
                JsonObject cancel = new JsonObject();
                cancel.addProperty("is_canceled", true);
                cancel.addProperty("is_pending", false);
                cancel.addProperty("canceled_reason", reason);
                cancel.add("canceled_text", body.has("reason_text") ? body.get("reason_text") : JsonNull.INSTANCE);
                store.update("cell_meeting", request.id(), cancel);
            }
            return null;
        });

        // Body {"status", "membership_id"}: a church member joins the meeting's cell (once).
        router.post("/api/v1/cell_meeting/{id}/member/", request -> {
            JsonObject body = request.json();
            synchronized (store) {
                long cellId = meeting(store, request).get("cell").getAsLong();
                JsonObject person = store.find("church_member", number(body, "membership_id"));
                if (person == null) throw new Failure(400, "Membro não encontrado");
                boolean inCell = store.list("cell_membership").stream().anyMatch(membership ->
                        membership.get("cell").getAsLong() == cellId && membership.get("person_id").equals(person.get("id")));
                if (inCell) throw new Failure(400, "Esta pessoa já está na célula");
                return join(store, cellId, person, status(body), true);
            }
        });

        // Body {"status", "name", "birth_date", "email", "cellphone", "phone_accepted", "photo"}: a person new to the
        // church, a member of it from now on, joins the cell.
        router.post("/api/v1/cell/{id}/member/", request -> {
            JsonObject body = request.json();
            String status = status(body);
            if (text(body, "name").isBlank()) throw new Failure(400, "Informe o nome");
            synchronized (store) {
                JsonObject cell = Failure.found(store.find("cell", request.id()));
                JsonObject person = new JsonObject();
                for (String field : List.of("name", "birth_date", "email", "cellphone", "phone_accepted", "photo")) {
                    person.add(field, body.has(field) ? body.get(field) : JsonNull.INSTANCE);
                }
                person.add("church", cell.get("church_id"));
                return join(store, request.id(), store.add("church_member", person), status, status.equals("participant"));
            }
        });

        router.delete("/api/v1/cell_membership/{id}/", request -> {
            if (!store.remove("cell_membership", request.id())) throw new Failure(404, "not found");
            return null;
        });

        // church: the church's members; search (or q): text in the name.
        router.get("/api/v1/church_member/", request ->
                Lists.page(request, Lists.search(Lists.filter(store.list("church_member"), request, "church"), request, "name"), 15));

        // period: "next" or "previous" to the cell's current material (to today without one); the nearest first.
        router.get("/api/v1/cell/{id}/material/", request -> {
            JsonObject cell = Failure.found(store.find("cell", request.id()));
            String period = request.query("period");
            if (!"next".equals(period) && !"previous".equals(period)) throw new Failure(400, "period must be next or previous");
            JsonObject current = currentMaterial(store, cell);
            String pivot = current == null ? LocalDate.now().toString() : text(current, "start_date");
            List<JsonObject> materials = store.list("cell_material");
            materials.removeIf(material -> material.get("cell").getAsLong() != request.id()
                    || (period.equals("next") ? text(material, "start_date").compareTo(pivot) <= 0 : text(material, "start_date").compareTo(pivot) >= 0));
            Comparator<JsonObject> byStart = Comparator.comparing(material -> text(material, "start_date"));
            materials.sort(period.equals("next") ? byStart : byStart.reversed());
            materials.replaceAll(material -> shownMaterial(store, material, request));
            return Lists.page(request, materials, 10);
        });

        router.get("/api/v1/cell_material/{id}/", request ->
                shownMaterial(store, Failure.found(store.find("cell_material", request.id())), request));

        router.get("/api/v1/cell_material/file/{name}/", request -> {
            String name = request.param("name");
            if (store.list("cell_material").stream().noneMatch(material -> name.equals(text(material, "file_name")))) {
                throw new Failure(404, "not found");
            }
            try (InputStream in = CellRoutes.class.getResourceAsStream("/seed/files/sample.pdf")) {
                return Failure.found(in).readAllBytes();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** A cell as the app sees it: with its participants and visitors and the count of pending meetings. */
    private static JsonObject shownCell(Store store, JsonObject cell) {
        long id = cell.get("id").getAsLong();
        JsonArray participants = new JsonArray();
        JsonArray visitors = new JsonArray();
        for (JsonObject membership : store.list("cell_membership")) {
            if (membership.get("cell").getAsLong() != id) continue;
            (text(membership, "status").equals("participant") ? participants : visitors).add(shownMember(membership));
        }
        cell.add("participants", participants);
        cell.add("visitors", visitors);
        cell.addProperty("reports_missing", meetingsOf(store, id).stream().filter(meeting -> flag(meeting, "is_pending")).count());
        return cell;
    }

    private static JsonObject shownMember(JsonObject membership) {
        JsonObject member = new JsonObject();
        member.add("id", membership.get("id"));
        member.add("person_id", membership.get("person_id"));
        member.add("membership_id", membership.get("id"));
        member.add("name", membership.get("name"));
        member.add("description", membership.get("description"));
        member.add("is_member", membership.get("is_member"));
        return member;
    }

    /** A meeting as the app sees it: its people and material in full, its status, the cell's name. */
    private static JsonObject shownMeeting(Store store, JsonObject meeting) {
        for (String list : List.of("participants", "visitors")) {
            JsonArray people = new JsonArray();
            for (JsonElement id : meeting.getAsJsonArray(list)) {
                JsonObject membership = store.find("cell_membership", id.getAsLong());
                if (membership != null) people.add(shownMember(membership));
            }
            meeting.add(list, people);
        }
        JsonElement materialId = meeting.get("material");
        JsonObject material = materialId == null || materialId.isJsonNull() ? null : store.find("cell_material", materialId.getAsLong());
        JsonObject shown = null;
        if (material != null) {
            shown = new JsonObject();
            shown.add("name", material.get("title"));
            shown.add("logo", JsonNull.INSTANCE);
            shown.add("url", material.get("resource_uri"));
            shown.addProperty("format", "pdf");
        }
        meeting.add("material", shown == null ? JsonNull.INSTANCE : shown);
        meeting.add("name", store.find("cell", meeting.get("cell").getAsLong()).get("name"));
        meeting.addProperty("status", flag(meeting, "is_canceled") ? "canceled" : flag(meeting, "is_registered") ? "registered"
                : flag(meeting, "is_pending") ? "pending" : "scheduled");
        return meeting;
    }

    /** A material as the app sees it: whether it is the cell's current one, and its file's address on this server. */
    private static JsonObject shownMaterial(Store store, JsonObject material, Request request) {
        JsonObject current = currentMaterial(store, store.find("cell", material.get("cell").getAsLong()));
        material.addProperty("is_current", current != null && current.get("id").equals(material.get("id")));
        String file = text(material, "file_name");
        material.add("file_url", file.isEmpty() ? JsonNull.INSTANCE
                : new JsonPrimitive("http://" + request.header("Host") + "/api/v1/cell_material/file/" + file));
        return material;
    }

    private static JsonObject currentMaterial(Store store, JsonObject cell) {
        String uri = text(cell, "current_material");
        for (JsonObject material : store.list("cell_material")) {
            if (text(material, "resource_uri").equals(uri)) return material;
        }
        return null;
    }

    private static JsonObject join(Store store, long cellId, JsonObject person, String status, boolean member) {
        JsonObject membership = new JsonObject();
        membership.addProperty("cell", cellId);
        membership.add("person_id", person.get("id"));
        membership.add("name", person.get("name"));
        membership.add("description", JsonNull.INSTANCE);
        membership.addProperty("status", status);
        membership.addProperty("is_member", member);
        return shownMember(store.add("cell_membership", membership));
    }

    /** The ids the body lists under that name, each a person of the meeting's cell (else a 400). */
    private static JsonArray people(Store store, JsonObject meeting, JsonObject body, String name) {
        JsonArray ids = body.has(name) && body.get(name).isJsonArray() ? body.getAsJsonArray(name) : new JsonArray();
        for (JsonElement id : ids) {
            JsonObject membership = store.find("cell_membership", id.getAsLong());
            if (membership == null || !membership.get("cell").equals(meeting.get("cell"))) {
                throw new Failure(400, "Pessoa " + id + " não é da célula");
            }
        }
        return ids;
    }

    private static JsonObject meeting(Store store, Request request) {
        return Failure.found(store.find("cell_meeting", request.id()));
    }

    private static List<JsonObject> meetingsOf(Store store, long cellId) {
        List<JsonObject> meetings = store.list("cell_meeting");
        meetings.removeIf(meeting -> meeting.get("cell").getAsLong() != cellId);
        return meetings;
    }

    private static boolean leads(JsonObject cell, String person) {
        for (String role : List.of("leaders", "auxiliaries")) {
            for (JsonElement leader : cell.getAsJsonArray(role)) {
                if (leader.getAsJsonObject().get("id").getAsString().equals(person)) return true;
            }
        }
        return false;
    }

    private static String status(JsonObject body) {
        String status = text(body, "status");
        if (!STATUSES.contains(status)) throw new Failure(400, "status must be participant or visitor");
        return status;
    }

    private static long number(JsonObject body, String field) {
        try {
            return body.get(field).getAsLong();
        } catch (RuntimeException e) {
            throw new Failure(400, field + " must be an id");
        }
    }

    private static boolean flag(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
