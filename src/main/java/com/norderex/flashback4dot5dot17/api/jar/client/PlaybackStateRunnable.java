/*
 * Captures one playback update (position, playing flag and buffering flag) when
 * OverlayClientAdapter.updatePosition is called. It replays the update on the adapter's handler
 * thread against the OverlayTarget.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

final class PlaybackStateRunnable implements Runnable {

    final OverlayClientAdapter owner;
    final long position;
    final boolean isPlaying;
    final boolean isBuffering;

    PlaybackStateRunnable(final OverlayClientAdapter owner, final long position, final boolean isPlaying, final boolean isBuffering) {
        this.owner = owner;
        this.position = position;
        this.isPlaying = isPlaying;
        this.isBuffering = isBuffering;
    }

    @Override
    public final void run() {
        owner.overlayTarget.updatePosition(position, isPlaying, isBuffering);
    }

}
