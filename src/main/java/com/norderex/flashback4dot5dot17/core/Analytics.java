/*
 * Writes usage events to android.util.Log at info level under the Analytics tag. trackEvent writes
 * the event name, with a label after a space when one is given, and trackVideoClick writes the
 * list's category and the tapped position.
 */
package com.norderex.flashback4dot5dot17.core;

import android.util.Log;

/**
 * A plain stand-in for the analytics service: it sends nothing anywhere and keeps nothing, it only
 * logs each event under one tag.
 */
public final class Analytics {
    private static final String TAG = "Analytics";

    /** The list a tapped video (or artist) was shown in. */
    public enum VideoCategory {
        ArtistTracks,
        ChannelActivity,
        ChannelUploads,
        HomeFeed,
        PlaylistVideos,
        RelatedArtist,
        RelatedVideos,
        Uploads,
        WatchHistory,
        WatchLater
    }

    public void trackEvent(String event) {
        Log.i(TAG, event);
    }

    public void trackEvent(String event, String label) {
        Log.i(TAG, event + " " + label);
    }

    /**
     * A tap on the item at position in a list of the given category.
     */
    public void trackVideoClick(VideoCategory category, int position) {
        // The category prints as its enum constant name, so a tap at position 3 in the home feed
        // logs "VideoClick HomeFeed 3".
        Log.i(TAG, "VideoClick " + category + " " + position);
    }
}
