// Stand-in for the media-router library's user-route setters (the library is not served): only
// the members the app calls, handing on to android.media.MediaRouter.UserRouteInfo.
package com.android.athome.picker.media;

import android.media.MediaRouter;

/** Sets up a user route: name, volume, playback and volume handling. */
public final class r {
    private r() {
    }

    public static void a(Object route, CharSequence name) {
        ((MediaRouter.UserRouteInfo) route).setName(name);
    }

    public static void a(Object route, int volume) {
        ((MediaRouter.UserRouteInfo) route).setVolume(volume);
    }

    public static void a(Object route, d callback) {
        ((MediaRouter.UserRouteInfo) route).setVolumeCallback(callback.callback);
    }

    public static void b(Object route, int max) {
        ((MediaRouter.UserRouteInfo) route).setVolumeMax(max);
    }

    /** The playback type, e.g. 1: remote. */
    public static void e(Object route, int type) {
        ((MediaRouter.UserRouteInfo) route).setPlaybackType(type);
    }

    /** The volume handling, e.g. 1: variable. */
    public static void f(Object route, int handling) {
        ((MediaRouter.UserRouteInfo) route).setVolumeHandling(handling);
    }
}
