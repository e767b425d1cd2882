/*
 * Holds one width and height pair captured when ServiceClientAdapter.setSurfaceSize is called. It
 * applies the pair to the PlaybackEventTarget when the adapter's handler runs it.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

final class VideoSizeRunnable implements Runnable {

    final ServiceClientAdapter owner;
    final int width;
    final int height;

    VideoSizeRunnable(final ServiceClientAdapter owner, final int width, final int height) {
        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        owner.target.setVideoSize(width, height);
    }

}
