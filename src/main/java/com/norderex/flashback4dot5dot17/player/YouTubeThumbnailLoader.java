package com.norderex.flashback4dot5dot17.player;

/**
 * Loads video thumbnails for a host app.
 */
public interface YouTubeThumbnailLoader {
}
