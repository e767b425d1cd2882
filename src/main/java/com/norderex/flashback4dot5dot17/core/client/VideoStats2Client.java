/*
 * Class that cannot be instantiated and holds the Feature enum, which names the places a video can
 * be started from.
 */
package com.norderex.flashback4dot5dot17.core.client;

/**
 * Video statistics: where in the app a video was started from.
 */
public final class VideoStats2Client {
    /**
     * Private, so the class only serves as a namespace for Feature.
     */
    private VideoStats2Client() {
    }

    public enum Feature {
        ARTIST_VIDEOS,
        GUIDE_CHANNEL_ACTIVITY,
        GUIDE_CHANNEL_ACTIVITY_UPLOAD,
        GUIDE_CHANNEL_UPLOADS,
        GUIDE_RIVER_ACTIVITY,
        GUIDE_RIVER_ACTIVITY_UPLOAD,
        GUIDE_RIVER_RECOMMENDED,
        LIVE,
        MY_UPLOADS,
        PLAYLISTS,
        RELATED,
        RELATED_ARTIST,
        SEARCH,
        REMOTE_QUEUE,
        WATCH_HISTORY,
        WATCH_LATER
    }
}
