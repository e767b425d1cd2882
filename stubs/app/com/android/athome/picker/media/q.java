// Stand-in for the media-router library's route getters (the library is not served): only the
// members the app calls, handing on to android.media.MediaRouter.RouteInfo.
package com.android.athome.picker.media;

import android.media.MediaRouter;

/** What a route tells: its category and its types. */
public final class q {
    private q() {
    }

    /** The route's category. */
    public static Object f(Object route) {
        return ((MediaRouter.RouteInfo) route).getCategory();
    }

    /** The route's supported types. */
    public static int d(Object route) {
        return ((MediaRouter.RouteInfo) route).getSupportedTypes();
    }
}
