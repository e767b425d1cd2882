package com.norderex.flashback4dot5dot17.app.adapter;

/**
 * Holds the thumbnail sizes a video list asks ThumbnailRendererBase for.
 */
public class ThumbnailRendererFactory {

    /** SMALL is the default thumbnail, LARGE the high-quality one. */
    public enum ThumbnailSize {
        SMALL,
        LARGE
    }
}
