// Stands in for the app's backend, which can't be had here: the small groups (cells) of seed/smallgroup.json, each
// with the kinds of content it has (content_of), listed in Tastypie pages.
package stubs.routes;

import stubs.Lists;
import stubs.Router;
import stubs.Store;

public final class SmallGroupRoutes {
    private SmallGroupRoutes() {}

    public static void register(Router router, Store store) {
        store.seed("smallgroup");

        // content_of=preach_series: the groups with preach series; search: text in the name.
        router.get("/api/v1/small_group/", request -> Lists.page(request,
                Lists.search(Lists.filter(store.list("small_group"), request, "content_of"), request, "name"), 20));
    }
}
