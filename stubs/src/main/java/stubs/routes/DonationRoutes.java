// Stands in for the app's backend, which can't be had here: the donation routes (notes area-donation.md §6), with the
// donation types and saved cards of seed/donation.json. A donation by billet or pix stays unpaid: it is kept pending
// and answered with what the donor pays it with (a billet's address and bar code, a pix code). A card is never
// approved, so its donation is refused (402), unless a test's own call sets store().set("card_payments", "approved");
// a person blocked from paying (store().set("donor_blocked", "true")) is refused (423) until the unlock.
// The cards a user keeps for paying are held masked, without their security code. GET /api/v1/donation/ lists the
// donations kept, by status.
package stubs.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.util.List;
import stubs.Failure;
import stubs.Lists;
import stubs.Request;
import stubs.Router;
import stubs.Store;

public final class DonationRoutes {
    private DonationRoutes() {}

    public static void register(Router router, Store store) {
        store.seed("donation");

        router.get("/api/v1/donation_type/", request -> Lists.page(request, store.list("donation_type"), 0));

        // Body {"donation_type": "<resource_uri>", "payment": {"payment_method": "billet" | "pix" | "credit",
        // "delivered_amount": {"decimal": 50.0, ...}, "document_number": "<CPF>", "credit_card": {...}, "token": ...}}.
        router.post("/api/v1/donation/", request -> {
            JsonObject body = request.json();
            String typeUri = text(body, "donation_type");
            JsonObject type = store.list("donation_type").stream()
                    .filter(each -> each.get("resource_uri").getAsString().equals(typeUri))
                    .findFirst()
                    .orElseThrow(() -> new Failure(400, "unknown donation_type " + typeUri));
            if (!body.has("payment") || !body.get("payment").isJsonObject()) throw new Failure(400, "payment is required");
            JsonObject payment = body.getAsJsonObject("payment");
            if (text(payment, "token") == null) throw new Failure(400, "token is required");
            // A person blocked from paying (a test's own call sets it) is refused until unlocked.
            if ("true".equals(store.setting("donor_blocked"))) throw new Failure(423, "Cadastro bloqueado para pagamentos.");
            BigDecimal amount = amount(payment);
            String method = text(payment, "payment_method");
            if (method == null && payment.has("credit_card")) method = "credit";
            JsonObject options = type.getAsJsonObject("payment_options");

            JsonObject donation = new JsonObject();
            donation.addProperty("donation_type", typeUri);
            donation.addProperty("payment_method", method);
            donation.addProperty("amount", amount);
            switch (method == null ? "" : method) {
                case "billet", "pix" -> {
                    boolean offered = options.get(method.equals("billet") ? "billet" : "pix_available").getAsBoolean();
                    if (!offered) throw new Failure(400, type.get("name").getAsString() + " does not take " + method);
                    if (text(payment, "document_number") == null) throw new Failure(400, "document_number is required");
                    donation.addProperty("status", "pending");
                }
                case "credit" -> {
                    if (!options.get("credit_card").getAsBoolean()) {
                        throw new Failure(400, type.get("name").getAsString() + " does not take cards");
                    }
                    if (!"approved".equals(store.setting("card_payments"))) {
                        throw new Failure(402, "Pagamento não aprovado pela operadora do cartão.");
                    }
                    donation.addProperty("status", "paid");
                }
                default -> throw new Failure(400, "unknown payment_method " + method);
            }
            long id = store.add("donation", donation).get("id").getAsLong();
            return store.update("donation", id, instructions(method, id, amount));
        });

        // status: the donations of that status ("pending", "paid").
        router.get("/api/v1/donation/", request -> Lists.page(request, Lists.filter(store.list("donation"), request, "status"), 0));

        router.get("/api/v1/user/{user}/credit_card/", request -> cards(store, request));
        // Body {"number": "4111 1111 1111 1111", "holder_name": ..., "exp_month": 8, "exp_year": 2030, "cvv": ...}.
        router.post("/api/v1/user/{user}/credit_card/", request -> {
            JsonObject card = request.json();
            String number = text(card, "number") == null ? "" : text(card, "number").replaceAll("[ .-]", "");
            if (!number.matches("\\d{13,19}")) throw new Failure(400, "number must have 13 to 19 digits");
            if (text(card, "holder_name") == null) throw new Failure(400, "holder_name is required");
            int month = card.has("exp_month") && !card.get("exp_month").isJsonNull() ? card.get("exp_month").getAsInt() : 0;
            if (month < 1 || month > 12 || !card.has("exp_year") || card.get("exp_year").isJsonNull()) {
                throw new Failure(400, "exp_month and exp_year are required");
            }
            JsonObject kept = new JsonObject();
            kept.addProperty("user", user(request));
            kept.addProperty("number", "**** **** **** " + number.substring(number.length() - 4));
            kept.add("holder_name", card.get("holder_name"));
            kept.addProperty("exp_month", month);
            kept.add("exp_year", card.get("exp_year"));
            store.add("credit_card", kept);
            return cards(store, request);
        });
        router.delete("/api/v1/user/{user}/credit_card/{id}/", request -> {
            JsonObject card = Failure.found(store.find("credit_card", request.id()));
            if (card.get("user").getAsLong() != user(request)) throw new Failure(404, "not found");
            store.remove("credit_card", request.id());
            return cards(store, request);
        });
    }

    /** The billet's address and bar code, or the pix code, made from the donation's id and amount. */
    private static JsonObject instructions(String method, long id, BigDecimal amount) {
        String cents = String.format("%010d", amount.movePointRight(2).longValueExact());
        JsonObject changes = new JsonObject();
        JsonObject instructions = new JsonObject();
        if (method.equals("billet")) {
            instructions.addProperty("url", "https://boleto.velrerix.example/" + id);
            // 44 digits: bank and currency, the amount in cents, and the donation's number as the free field.
            instructions.addProperty("barcode", "00190000" + cents + String.format("%026d", id));
        } else if (method.equals("pix")) {
            instructions.addProperty("qr_code", "00020126360014br.gov.bcb.pix0114doacao" + id + "5406" + amount.toPlainString());
        } else {
            return changes;
        }
        changes.add(method, instructions);
        return changes;
    }

    private static List<JsonObject> cards(Store store, Request request) {
        List<JsonObject> cards = store.list("credit_card");
        cards.removeIf(card -> card.get("user").getAsLong() != user(request));
        return cards;
    }

    private static long user(Request request) {
        try {
            return Long.parseLong(request.param("user"));
        } catch (NumberFormatException e) {
            throw new Failure(404, "not found");
        }
    }

    /** The delivered amount (a money object with "decimal", or a number); it must be above zero. */
    private static BigDecimal amount(JsonObject payment) {
        JsonElement given = payment.get("delivered_amount");
        if (given != null && given.isJsonObject()) given = given.getAsJsonObject().get("decimal");
        if (given == null || given.isJsonNull()) throw new Failure(400, "delivered_amount is required");
        BigDecimal amount = given.getAsBigDecimal().setScale(2, java.math.RoundingMode.HALF_UP);
        if (amount.signum() <= 0) throw new Failure(400, "delivered_amount must be above zero");
        return amount;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() || value.getAsString().isBlank() ? null : value.getAsString();
    }
}
