// Stand-in for the media-router library's volume callback (the library is not served): only the
// members the app calls, handing on to android.media.MediaRouter.VolumeCallback.
package com.android.athome.picker.media;

import android.media.MediaRouter;

/** Volume requests for a user route: a step up or down, or a new volume. */
public abstract class d {
    final MediaRouter.VolumeCallback callback = new MediaRouter.VolumeCallback() {
        @Override
        public void onVolumeUpdateRequest(MediaRouter.RouteInfo info, int direction) {
            a(info, direction);
        }

        @Override
        public void onVolumeSetRequest(MediaRouter.RouteInfo info, int volume) {
            b(info, volume);
        }
    };

    /** The volume is to change by delta. */
    public abstract void a(Object route, int delta);

    /** The volume is to become volume. */
    public abstract void b(Object route, int volume);
}
