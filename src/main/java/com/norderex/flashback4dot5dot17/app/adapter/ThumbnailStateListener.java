/*
 * Hears when a row's bitmap lands: ThumbnailRegistry calls clearThumbnailBackground, then
 * showGradient.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

/**
 * Told by a ThumbnailRegistry when a row's thumbnail has arrived.
 */
public interface ThumbnailStateListener {
    void showGradient();

    void clearThumbnailBackground();
}
