/*
 * Asks the controller's client to refresh, but only when a client is set and the controller
 * reports itself active. A RemoteException surfaces as RuntimeRemoteException.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.RemoteException;

import com.norderex.flashback4dot5dot17.player.internal.RuntimeRemoteException;

final class OverlayRefreshRunnable implements Runnable {

    final OverlayController controller;

    OverlayRefreshRunnable(final OverlayController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Both conditions are checked when the runnable executes, not when it is posted.
        if ((controller.client != null) && controller.isActive()) {
            try {
                controller.client.refresh();
            } catch (final RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }
    }

}
