// Stand-in for the media-router library's route callback (the library is not served): only the
// members the app calls, handing on to android.media.MediaRouter.Callback.
package com.android.athome.picker.media;

import android.media.MediaRouter;

/** A route callback: selected, unselected, added and removed routes. */
public abstract class c {
    final MediaRouter.Callback callback = new MediaRouter.SimpleCallback() {
        @Override
        public void onRouteSelected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
            a(router, type, info);
        }

        @Override
        public void onRouteUnselected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
            a(type, info);
        }

        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo info) {
            a(info);
        }

        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo info) {
            b(info);
        }
    };

    /** A route was unselected. */
    public void a(int type, Object route) {
    }

    /** A route was selected. */
    public void a(Object router, int type, Object route) {
    }

    /** A route was added. */
    public void a(Object route) {
    }

    /** A route was removed. */
    public void b(Object route) {
    }
}
