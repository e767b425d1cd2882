/*
 * When run, wraps the remote listener in a new PlayerEventListener, stores it in the owning
 * PlayerClientAdapter's listener field, and passes that same object to the adapter's target,
 * replacing whatever listener was stored before.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import com.norderex.flashback4dot5dot17.api.service.commands.IPlayerUiListener;

final class PlayerInfoRunnable implements Runnable {

    final PlayerClientAdapter owner;
    final IPlayerUiListener service;

    PlayerInfoRunnable(final PlayerClientAdapter owner, final IPlayerUiListener service) {
        this.owner = owner;
        this.service = service;
    }

    @Override
    public final void run() {
        // Runs on the handler thread, so the listener field is written there and the target gets
        // the new listener in the same step.
        owner.listener = new PlayerEventListener(service);
        owner.target.setListener(owner.listener);
    }

}
