/*
 * Keeps an overlay's client refreshed on the thread of the given Handler. start schedules tick,
 * and tick runs the OverlayRefreshRunnable built around this controller. It then reposts itself
 * REFRESH_MILLIS later for as long as the subclass's isActive returns true, so the loop ends once
 * the overlay turns inactive.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.Handler;
import android.os.RemoteException;

import com.norderex.flashback4dot5dot17.core.L;
import com.norderex.flashback4dot5dot17.player.internal.RuntimeRemoteException;

/**
 * An overlay whose client OverlayRefreshRunnable refreshes while the overlay is active: the API
 * service's player refreshes its client's controller time and subtitles this way while it plays.
 */
public abstract class OverlayController {
    /** How often an active overlay is refreshed. */
    static final long REFRESH_MILLIS = 250;

    /** The overlay's client; null until one is attached. */
    Client client;
    private final Handler handler;
    private final OverlayRefreshRunnable refresh = new OverlayRefreshRunnable(this);
    /** Runs the refresh on the handler, and again after REFRESH_MILLIS while the overlay is active. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            try {
                refresh.run();
            } catch (RuntimeRemoteException e) {
                L.warn("The overlay's client is gone: " + e);
                // Returning skips the repost, so after a RuntimeRemoteException no further refresh
                // runs until start is called again.
                return;
            }
            if (isActive()) {
                handler.postDelayed(this, REFRESH_MILLIS);
            }
        }
    };

    protected OverlayController(Handler handler, Client client) {
        this.handler = handler;
        this.client = client;
    }

    public abstract boolean isActive();

    /** Refreshes the client every REFRESH_MILLIS from now on, while the overlay stays active. */
    public final void start() {
        // Removing first keeps at most one tick pending: two start calls 100 ms apart give a
        // single refresh 250 ms after the second, not two.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, REFRESH_MILLIS);
    }

    /** The client side of an overlay, which redraws it on refresh. */
    public interface Client {
        void refresh() throws RemoteException;
    }
}
