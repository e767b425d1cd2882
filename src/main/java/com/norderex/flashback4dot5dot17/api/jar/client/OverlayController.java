package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.RemoteException;

/**
 * An overlay whose client OverlayRefreshRunnable refreshes while the overlay is active.
 */
abstract class OverlayController {
    /** The overlay's client; null until one is attached. */
    Client client;

    abstract boolean isActive();

    /** The client side of an overlay, which redraws it on refresh. */
    interface Client {
        void refresh() throws RemoteException;
    }
}
