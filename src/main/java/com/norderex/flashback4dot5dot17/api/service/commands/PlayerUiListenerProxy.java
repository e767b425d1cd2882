/*
 * Wraps a binder from another process so it can be handled as an IPlayerUiListener; asBinder
 * returns that binder unchanged for passing on.
 */
package com.norderex.flashback4dot5dot17.api.service.commands;

import android.os.IBinder;

/**
 * Caller half of the player UI listener interface. It has no calls, so it only holds
 * the remote binder.
 */
final class PlayerUiListenerProxy implements IPlayerUiListener {

    private IBinder remote;

    PlayerUiListenerProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
