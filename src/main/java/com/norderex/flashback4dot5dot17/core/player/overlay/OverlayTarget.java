/*
 * Overlay surface: it takes a listener, receives the playback position with playing and buffering
 * flags, and stops.
 */
package com.norderex.flashback4dot5dot17.core.player.overlay;

/**
 * Local overlay that the overlay client adapter drives on its handler's thread.
 */
public interface OverlayTarget {

    void setListener(OverlayListener listener);

    void updatePosition(long position, boolean isPlaying, boolean isBuffering);

    void stop();
}
