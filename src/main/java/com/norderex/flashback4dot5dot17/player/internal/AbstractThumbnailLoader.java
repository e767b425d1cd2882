package com.norderex.flashback4dot5dot17.player.internal;

import com.norderex.flashback4dot5dot17.player.YouTubeThumbnailLoader;
import com.norderex.flashback4dot5dot17.player.internal.util.PlayerLog;
import com.norderex.flashback4dot5dot17.player.internal.util.Preconditions;

public abstract class AbstractThumbnailLoader implements YouTubeThumbnailLoader {
    /**
     * Starts false; release and onFinalize set it, never back.
     */
    private boolean released;
    private ThumbnailLoaderClient loaderClient;

    /** The client receives the thumbnails. */
    protected AbstractThumbnailLoader(ThumbnailLoaderClient loaderClient) {
        this.loaderClient = loaderClient;
    }

    private boolean isActive() {
        return !released;
    }

    @Override
    public final void setVideo(String videoId) {
        Preconditions.checkState(isActive());
        load(videoId, loaderClient);
    }

    @Override
    public void release() {
        released = true;
        loaderClient = null;
    }

    /** Loads the thumbnail of a video for the client. */
    protected abstract void load(String videoId, ThumbnailLoaderClient client);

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
