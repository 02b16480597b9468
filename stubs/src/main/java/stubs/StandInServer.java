// Stands in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1 that answers the
// app's calls from an in-memory Store, through the routes each area registers. Tests start it in-process
// (new StandInServer().start(0), then url()); main runs it as a process on the port given as argument.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import stubs.routes.CellRoutes;
import stubs.routes.CoreRoutes;
import stubs.routes.DonationRoutes;
import stubs.routes.EventRoutes;
import stubs.routes.ShareRoutes;
import stubs.routes.SmallGroupRoutes;
import stubs.routes.DownloadRoutes;
import stubs.routes.FeelingRoutes;
import stubs.routes.HomeRoutes;
import stubs.routes.JourneyRoutes;
import stubs.routes.PreachRoutes;
import stubs.routes.LiveRoutes;
import stubs.routes.NewsRoutes;

public final class StandInServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Store store = new Store();
    private final Router router = new Router();
    private HttpServer server;
    private ExecutorService threads;

    public StandInServer() {
        // Every area's routes and seed data, one line each.
        CoreRoutes.register(router, store);
        ShareRoutes.register(router, store);
        SmallGroupRoutes.register(router, store);
        DownloadRoutes.register(router, store);
        JourneyRoutes.register(router, store);
        FeelingRoutes.register(router, store);
        PreachRoutes.register(router, store);
        CellRoutes.register(router, store);
        DonationRoutes.register(router, store);
        LiveRoutes.register(router, store);
        NewsRoutes.register(router, store);
        HomeRoutes.register(router, store);
        EventRoutes.register(router, store);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening at " + server.url());
    }

    /** Listens on 127.0.0.1 at that port (0: a free one). */
    public StandInServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        threads = Executors.newCachedThreadPool();
        server.setExecutor(threads);
        server.start();
        return this;
    }

    /** The base address, ending in "/", e.g. "http://127.0.0.1:8080/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
        threads.shutdownNow();
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name, String.join(",", values)));
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getRawQuery(), headers, body);
        store.record(new Store.Received(request.method, request.path, request.query, headers, body));
        int status = 200;
        Object answer;
        try {
            answer = router.dispatch(request);
            if (answer == null) status = 204;
        } catch (Failure failure) {
            status = failure.status;
            answer = message(failure.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = message(String.valueOf(e));
        }
        // A route answers a file with its bytes; anything else goes as JSON.
        byte[] bytes = status == 204 ? new byte[0]
                : answer instanceof byte[] file ? file : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                answer instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, status == 204 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }
}
