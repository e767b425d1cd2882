/*
 * Ties the remote player UI listener to a PlayerListener; the constructor rejects null, so the
 * field holds a listener from construction until release sets it to null for good.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import com.norderex.flashback4dot5dot17.api.service.commands.IPlayerUiListener;
import com.norderex.flashback4dot5dot17.core.player.PlayerListener;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

/**
 * Holds the remote player UI listener for the target until release clears it.
 */
final class PlayerEventListener implements PlayerListener {

    private IPlayerUiListener service;

    public PlayerEventListener(final IPlayerUiListener service) {
        this.service = Preconditions.checkNotNull(service, "service cannot be null");
    }

    public final void release() {
        this.service = null;
    }

}
