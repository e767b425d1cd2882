/*
 * Holds only the owning PlayerClientAdapter and one flag, and when run passes that flag to the
 * adapter target's setControlsVisible.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

/**
 * Captures the visibility at call time, so each posted update delivers the value of its own binder
 * call.
 */
final class PlayerStateRunnable implements Runnable {

    final PlayerClientAdapter owner;
    final boolean visible;

    PlayerStateRunnable(final PlayerClientAdapter owner, final boolean visible) {
        this.owner = owner;
        this.visible = visible;
    }

    @Override
    public final void run() {
        owner.target.setControlsVisible(visible);
    }

}
