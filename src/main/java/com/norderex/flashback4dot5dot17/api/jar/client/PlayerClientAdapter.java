/*
 * Receives player-UI calls through the PlayerUiClientStub base and posts each one to a UI Handler
 * as a runnable, so work on the PlayerTarget happens on that handler's thread. setListener and
 * setControlsVisible allocate a new runnable for every call.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.Handler;

import com.norderex.flashback4dot5dot17.core.player.PlayerTarget;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;
import com.norderex.flashback4dot5dot17.api.service.commands.IPlayerUiListener;

public final class PlayerClientAdapter extends PlayerUiClientStub {

    final PlayerTarget target;
    private final Handler handler;

    PlayerEventListener listener;

    public PlayerClientAdapter(final PlayerTarget target, final Handler uiHandler) {
        this.target = Preconditions.checkNotNull(target, "target cannot be null");
        this.handler = Preconditions.checkNotNull(uiHandler, "uiHandler cannot be null");
    }

    /**
     * Runs directly on the caller's thread, not through the handler. It releases and forgets the
     * current PlayerEventListener and does nothing when none is held.
     */
    public final void releaseListener() {
        if (listener != null) {
            listener.release();
            listener = null;
        }
    }

    @Override
    public final void setListener(final IPlayerUiListener service) {
        handler.post(new PlayerInfoRunnable(this, service));
    }

    @Override
    public final void setControlsVisible(final boolean visible) {
        handler.post(new PlayerStateRunnable(this, visible));
    }

}
