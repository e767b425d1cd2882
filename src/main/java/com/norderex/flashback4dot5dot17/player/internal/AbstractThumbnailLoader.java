package com.norderex.flashback4dot5dot17.player.internal;

import com.norderex.flashback4dot5dot17.player.internal.ThumbnailLoaderClient;
import com.norderex.flashback4dot5dot17.player.YouTubeThumbnailLoader;
import com.norderex.flashback4dot5dot17.player.internal.util.PlayerLog;

public abstract class AbstractThumbnailLoader implements YouTubeThumbnailLoader {
    /**
     * Starts false and only onFinalize sets it, never back.
     */
    private boolean released;
    private ThumbnailLoaderClient loaderClient;

    private boolean isActive() {
        return !released;
    }

    // Warns and releases the loader if release() was never called.
    public final void onFinalize() {
        if (isActive()) {
            PlayerLog.warn("The finalize() method for a YouTubeThumbnailLoader has work to do. You should have called release().");
            if (isActive()) {
                // Once released is set, isActive stays false, so later onFinalize calls neither
                // warn nor clear the client again.
                released = true;
                loaderClient = null;
            }
        }
    }
}
