// Stand-in for the media-router library's router functions (the library is not served): only the
// members the app calls, handing on to android.media.MediaRouter.
package com.android.athome.picker.media;

import android.content.Context;
import android.media.MediaRouter;

/** The router: its handle, callbacks, categories, user routes and selection. */
public final class k {
    private k() {
    }

    /** The device's router. */
    public static Object a(Context context) {
        return context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
    }

    /** Calls the callback back for routes of the types. */
    public static void a(Object router, int types, c callback) {
        ((MediaRouter) router).addCallback(types, callback.callback);
    }

    /** A new route category. */
    public static Object a(Object router, String name, boolean groupable) {
        return ((MediaRouter) router).createRouteCategory(name, groupable);
    }

    /** Selects the route for the types. */
    public static void a(Object router, int types, Object route) {
        ((MediaRouter) router).selectRoute(types, (MediaRouter.RouteInfo) route);
    }

    /** The number of routes. */
    public static int a(Object router) {
        return ((MediaRouter) router).getRouteCount();
    }

    /** The route at the index. */
    public static Object a(Object router, int index) {
        return ((MediaRouter) router).getRouteAt(index);
    }

    /** A new user route in the category. */
    public static Object c(Object router, Object category) {
        return ((MediaRouter) router).createUserRoute((MediaRouter.RouteCategory) category);
    }

    /** Adds the user route. */
    public static void a(Object router, Object userRoute) {
        ((MediaRouter) router).addUserRoute((MediaRouter.UserRouteInfo) userRoute);
    }

    /** Removes the user route. */
    public static void b(Object router, Object userRoute) {
        ((MediaRouter) router).removeUserRoute((MediaRouter.UserRouteInfo) userRoute);
    }
}
