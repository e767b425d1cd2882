/*
 * Calls stop() on the OverlayClientAdapter's OverlayTarget when the handler runs it.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

final class StopOverlayRunnable implements Runnable {

    final OverlayClientAdapter owner;

    StopOverlayRunnable(final OverlayClientAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.overlayTarget.stop();
    }

}
