/*
 * A host asks for thumbnails by video id and calls release when finished.
 */
package com.norderex.flashback4dot5dot17.player;

/**
 * Loads video thumbnails for a host app.
 */
public interface YouTubeThumbnailLoader {
    /** Loads the thumbnail of a video; a loader that was released refuses. */
    void setVideo(String videoId);

    void release();
}
