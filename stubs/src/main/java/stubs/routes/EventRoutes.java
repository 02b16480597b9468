// Stands in for the app's backend, which can't be had here: the event routes (notes area-event.md §6), with the events
// and categories of seed/event.json. Lists filter by church ("group"), category, highlight ("show_on_feed"), agenda
// ("is_visible"), open inscriptions, paid or free, and start and end dates (local ISO date-times), and page. A purchase
// of tickets checks each ticket's required fields; one to pay by billet or pix stays pending with its billet digits or
// pix code, a card is never approved (402) unless a test's own call sets store().set("card_payments", "approved"), and
// free tickets are confirmed at once. Purchases and tickets belong to the caller (its Authorization header).
package stubs.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stubs.Failure;
import stubs.Lists;
import stubs.Request;
import stubs.Router;
import stubs.Store;

public final class EventRoutes {
    private EventRoutes() {}

    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]+)\"");

    public static void register(Router router, Store store) {
        store.seed("event");

        router.get("/api/v1/event/", request -> {
            List<JsonObject> events = Lists.filter(store.list("event"), request, "group", "category", "show_on_feed", "is_visible");
            if (request.query("is_open") != null) {
                events.removeIf(event -> request.flag("is_open") != "open".equals(text(event, "inscription_status")));
            }
            if (request.query("is_paid") != null) events.removeIf(event -> request.flag("is_paid") != isPaid(event));
            between(events, request, "start_date", "start_date");
            between(events, request, "end_date", "end_date");
            events.sort(Comparator.comparing(event -> date(event, "start_date")));
            return Lists.page(request, events, 20);
        });
        router.get("/api/v1/event/category/", request -> Lists.page(request, store.list("event_category"), 0));
        router.get("/api/v1/event/{id}/", request -> Failure.found(store.find("event", request.id())));
        router.get("/api/v1/event/{id}/ticket_type/", request -> {
            JsonArray tickets = Failure.found(store.find("event", request.id())).getAsJsonArray("tickets");
            return Lists.page(request, tickets.asList().stream().map(JsonElement::getAsJsonObject).toList(), 0);
        });

        // A multipart body with a part "file"; only its file name is kept.
        router.post("/api/v1/event/{id}/upload/", request -> {
            long event = Failure.found(store.find("event", request.id())).get("id").getAsLong();
            Matcher name = FILE_NAME.matcher(request.body);
            if (!name.find()) throw new Failure(400, "file is required");
            JsonObject upload = new JsonObject();
            upload.addProperty("event", event);
            upload.addProperty("name", name.group(1));
            long id = store.add("event_upload", upload).get("id").getAsLong();
            JsonObject answer = new JsonObject();
            answer.addProperty("id", id);
            answer.addProperty("url", "http://" + request.header("Host") + "/api/v1/event/upload/" + id + "/" + name.group(1));
            return answer;
        });

        // Body {"tickets": [{"ticket_type": 1, "fields": [{"field_type": 1, "value": ..., "image": ..., "upload": ...,
        // "choice": ...}]}], "payment": {"payment_method": "billet" | "pix" | "credit", "document_number": ..., "token": ...}}.
        router.post("/api/v1/event/{id}/transaction/", request -> buy(store, request));

        router.get("/api/v1/event/transaction/", request -> {
            List<JsonObject> purchases = store.list("event_transaction");
            purchases.removeIf(purchase -> !mine(purchase, request) || "canceled".equals(text(purchase, "status")));
            purchases.sort(Comparator.comparing((JsonObject purchase) -> purchase.get("id").getAsLong()).reversed());
            return Lists.page(request, purchases, 10);
        });
        router.get("/api/v1/event/transaction/{id}/", request -> owned(store.find("event_transaction", request.id()), request));
        router.post("/api/v1/event/transaction/{id}/cancel/", request -> {
            JsonObject purchase = owned(store.find("event_transaction", request.id()), request);
            if ("canceled".equals(text(purchase, "status"))) throw new Failure(400, "Esta compra já foi cancelada.");
            JsonObject canceled = new JsonObject();
            canceled.addProperty("status", "canceled");
            store.update("event_transaction", request.id(), canceled);
            return null;
        });
        router.get("/api/v1/event/ticket/{id}/", request -> owned(store.find("event_ticket", request.id()), request));
        router.get("/api/v1/event/ticket/{id}/buyer_info/",
                request -> owned(store.find("event_ticket", request.id()), request).get("buyer_info"));
    }

    private static JsonObject buy(Store store, Request request) {
        JsonObject event = Failure.found(store.find("event", request.id()));
        if (!"open".equals(text(event, "inscription_status"))) throw new Failure(400, "As inscrições deste evento estão encerradas.");
        JsonObject body = request.json();
        if (!body.has("tickets") || !body.get("tickets").isJsonArray() || body.getAsJsonArray("tickets").isEmpty()) {
            throw new Failure(400, "tickets are required");
        }
        BigDecimal total = BigDecimal.ZERO;
        JsonArray tickets = new JsonArray();
        for (JsonElement element : body.getAsJsonArray("tickets")) {
            JsonObject asked = element.getAsJsonObject();
            JsonObject type = byId(event.getAsJsonArray("tickets"), asked.get("ticket_type"));
            if (type == null) throw new Failure(400, "unknown ticket_type " + asked.get("ticket_type"));
            total = total.add(type.getAsJsonObject("price").get("decimal").getAsBigDecimal());
            JsonArray given = asked.has("fields") && asked.get("fields").isJsonArray() ? asked.getAsJsonArray("fields") : new JsonArray();
            JsonArray buyerInfo = new JsonArray();
            String owner = null;
            for (JsonElement each : event.getAsJsonArray("info_fields")) {
                JsonObject field = each.getAsJsonObject();
                String value = filled(field, byField(given, field.get("id")));
                if (value == null && field.get("required").getAsBoolean()) {
                    throw new Failure(400, "Preencha o campo " + text(field, "label") + ".");
                }
                if (value == null) continue;
                if (owner == null && "name".equals(text(field, "type"))) owner = value;
                JsonObject line = new JsonObject();
                line.addProperty("label", text(field, "label"));
                line.addProperty("value", value);
                buyerInfo.add(line);
            }
            JsonObject ticket = new JsonObject();
            ticket.addProperty("owner_name", owner);
            ticket.add("ticket_type", type);
            ticket.add("buyer_info", buyerInfo);
            tickets.add(ticket);
        }

        JsonObject payment = new JsonObject();
        JsonObject purchase = new JsonObject();
        if (total.signum() == 0) {
            payment.addProperty("method", "informative");
            purchase.addProperty("status", "confirmed");
            purchase.addProperty("message", "Inscrição confirmada.");
        } else {
            JsonObject paid = body.has("payment") && body.get("payment").isJsonObject() ? body.getAsJsonObject("payment") : null;
            if (paid == null) throw new Failure(400, "payment is required");
            if (text(paid, "token") == null) throw new Failure(400, "token is required");
            String method = text(paid, "payment_method");
            if (method == null && (paid.has("credit_card") || paid.has("card_number"))) method = "credit";
            JsonObject options = event.getAsJsonObject("donation_payment_info");
            switch (method == null ? "" : method) {
                case "billet", "pix" -> {
                    if (!options.get(method.equals("billet") ? "billet" : "pix_available").getAsBoolean()) {
                        throw new Failure(400, "Este evento não aceita " + method + ".");
                    }
                    if (text(paid, "document_number") == null) throw new Failure(400, "document_number is required");
                    purchase.addProperty("status", "pending");
                    purchase.addProperty("message", "Pague o " + method + " para confirmar a sua inscrição.");
                }
                case "credit" -> {
                    if (!options.get("credit_card").getAsBoolean()) throw new Failure(400, "Este evento não aceita cartão.");
                    if (!"approved".equals(store.setting("card_payments"))) {
                        throw new Failure(402, "Pagamento não aprovado pela operadora do cartão.");
                    }
                    purchase.addProperty("status", "paid");
                    purchase.addProperty("message", "Pagamento aprovado.");
                }
                default -> throw new Failure(400, "unknown payment_method " + method);
            }
            payment.addProperty("method", method);
        }
        JsonObject money = new JsonObject();
        money.addProperty("decimal", total);
        money.addProperty("currency", "BRL");
        JsonObject summary = new JsonObject();
        for (String field : List.of("id", "title", "start_date", "end_date", "location")) summary.add(field, event.get(field));
        purchase.add("payment", payment);
        purchase.add("total", money);
        purchase.add("event", summary);
        purchase.addProperty("buyer", request.header("Authorization"));
        long id = store.add("event_transaction", purchase).get("id").getAsLong();

        JsonArray kept = new JsonArray();
        for (JsonElement each : tickets) {
            JsonObject ticket = each.getAsJsonObject();
            ticket.addProperty("transaction", id);
            ticket.addProperty("buyer", request.header("Authorization"));
            long ticketId = store.add("event_ticket", ticket).get("id").getAsLong();
            JsonObject code = new JsonObject();
            code.addProperty("qr_code", "EVT-" + id + "-" + ticketId);
            JsonObject stored = store.update("event_ticket", ticketId, code);
            stored.remove("buyer_info");
            kept.add(stored);
        }
        JsonObject changes = new JsonObject();
        changes.add("tickets", kept);
        String cents = String.format("%010d", total.movePointRight(2).longValue());
        if ("billet".equals(text(payment, "method"))) {
            payment.addProperty("billet_digits", "00190000" + cents + String.format("%029d", id));
            payment.addProperty("billet_url", "https://boleto.velrerix.example/eventos/" + id);
        } else if ("pix".equals(text(payment, "method"))) {
            payment.addProperty("pix_code", "00020126360014br.gov.bcb.pix0114evento" + id + "5406" + total.toPlainString());
        }
        changes.add("payment", payment);
        return store.update("event_transaction", id, changes);
    }

    /** What a ticket's field was filled with: its text, image, file or the chosen option; null when empty. */
    private static String filled(JsonObject field, JsonObject given) {
        if (given == null) return null;
        for (String kind : List.of("value", "image", "upload")) {
            if (text(given, kind) != null) return text(given, kind);
        }
        JsonElement choice = given.get("choice");
        if (choice == null || choice.isJsonNull() || !field.get("choices").isJsonArray()) return null;
        JsonArray choices = field.getAsJsonArray("choices");
        int index = choice.getAsInt();
        return index >= 0 && index < choices.size() ? choices.get(index).getAsString() : null;
    }

    /** Keeps the events whose date is within the parameters name__gte and name__lte; no end date is the start date. */
    private static void between(List<JsonObject> events, Request request, String parameter, String field) {
        String from = request.query(parameter + "__gte");
        String to = request.query(parameter + "__lte");
        events.removeIf(event -> {
            LocalDateTime date = date(event, field);
            return from != null && date.isBefore(LocalDateTime.parse(from)) || to != null && date.isAfter(LocalDateTime.parse(to));
        });
    }

    private static LocalDateTime date(JsonObject event, String field) {
        String date = text(event, field);
        return LocalDateTime.parse(date != null ? date : text(event, "start_date"));
    }

    private static boolean isPaid(JsonObject event) {
        for (JsonElement ticket : event.getAsJsonArray("tickets")) {
            if (ticket.getAsJsonObject().getAsJsonObject("price").get("decimal").getAsBigDecimal().signum() > 0) return true;
        }
        return false;
    }

    private static JsonObject byId(JsonArray objects, JsonElement id) {
        return objects.asList().stream().map(JsonElement::getAsJsonObject)
                .filter(object -> id != null && object.get("id").equals(id)).findFirst().orElse(null);
    }

    private static JsonObject byField(JsonArray given, JsonElement id) {
        return given.asList().stream().map(JsonElement::getAsJsonObject)
                .filter(object -> object.get("field_type").equals(id)).findFirst().orElse(null);
    }

    /** The purchase or ticket when it is the caller's; an unknown one or another's is not found. */
    private static JsonObject owned(JsonObject object, Request request) {
        if (object == null || !mine(object, request)) throw new Failure(404, "not found");
        return object;
    }

    private static boolean mine(JsonObject object, Request request) {
        return Objects.equals(text(object, "buyer"), request.header("Authorization"));
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() || value.getAsString().isBlank() ? null : value.getAsString();
    }
}
