/*
 * Runs on OverlayClientAdapter's handler thread. It wraps a newly supplied ILiveListener and hands
 * the wrapper to the OverlayTarget.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import com.norderex.flashback4dot5dot17.api.service.commands.ILiveListener;

final class SetServiceRunnable implements Runnable {

    final OverlayClientAdapter owner;
    final ILiveListener service;

    SetServiceRunnable(final OverlayClientAdapter owner, final ILiveListener service) {
        this.owner = owner;
        this.service = service;
    }

    @Override
    public final void run() {
        // Stored on the adapter first so that releaseListener can later detach the same wrapper
        // the target received.
        owner.listener = new OverlayListenerAdapter(service);
        owner.overlayTarget.setListener(owner.listener);
    }

}
