// Stands in for the app's backend, which can't be had here: the route table. A route is a method and a path
// pattern whose "{name}" segments are parameters ("/api/v1/tertiary_group/{id}/plan/"); its handler answers with an
// object that the server sends as JSON (null: 204, no content) or throws a Failure.
package stubs;

import java.util.ArrayList;
import java.util.List;

public final class Router {
    public interface Handler {
        Object handle(Request request);
    }

    private record Route(String method, String[] segments, Handler handler) {}

    private final List<Route> routes = new ArrayList<>();

    public void get(String pattern, Handler handler) {
        add("GET", pattern, handler);
    }

    public void post(String pattern, Handler handler) {
        add("POST", pattern, handler);
    }

    public void put(String pattern, Handler handler) {
        add("PUT", pattern, handler);
    }

    public void patch(String pattern, Handler handler) {
        add("PATCH", pattern, handler);
    }

    public void delete(String pattern, Handler handler) {
        add("DELETE", pattern, handler);
    }

    public void add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, segments(pattern), handler));
    }

    /** Runs the route that fits the request (the one with most fixed segments where several fit); else a 404. */
    Object dispatch(Request request) {
        String[] path = segments(request.path);
        Route best = null;
        int bestFixed = -1;
        for (Route route : routes) {
            int fixed = fit(route, request.method, path);
            if (fixed > bestFixed) {
                best = route;
                bestFixed = fixed;
            }
        }
        if (best == null) throw new Failure(404, "no route for " + request.method + " " + request.path);
        for (int i = 0; i < path.length; i++) {
            String segment = best.segments[i];
            if (segment.startsWith("{")) request.params.put(segment.substring(1, segment.length() - 1), path[i]);
        }
        return best.handler.handle(request);
    }

    /** The number of fixed segments of a route that fits, or -1. */
    private static int fit(Route route, String method, String[] path) {
        if (!route.method.equals(method) || route.segments.length != path.length) return -1;
        int fixed = 0;
        for (int i = 0; i < path.length; i++) {
            String segment = route.segments[i];
            if (segment.startsWith("{")) continue;
            if (!segment.equals(path[i])) return -1;
            fixed++;
        }
        return fixed;
    }

    /** The path's segments; a trailing slash makes no difference. */
    private static String[] segments(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }
}
