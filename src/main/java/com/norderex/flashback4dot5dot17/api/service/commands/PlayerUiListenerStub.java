/*
 * Subclasses become binder-backed player UI listeners; receivers call the static asInterface on a
 * raw binder, which keeps in-process callers on the real object rather than a
 * PlayerUiListenerProxy.
 */
package com.norderex.flashback4dot5dot17.api.service.commands;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Receiving half of the player UI listener interface. It has no calls to decode,
 * so it only attaches the descriptor; Binder answers descriptor queries with it.
 */
public abstract class PlayerUiListenerStub extends Binder implements IPlayerUiListener {

    public PlayerUiListenerStub() {
        // This descriptor must match the one asInterface queries; otherwise queryLocalInterface
        // finds nothing and even local binders become proxies.
        attachInterface(this, "com.norderex.flashback4dot5dot17.api.service.jar.IPlayerUiListener");
    }

    /**
     * Returns null for a null binder, the local object for a binder in this process, and a proxy
     * otherwise.
     */
    public static IPlayerUiListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.norderex.flashback4dot5dot17.api.service.jar.IPlayerUiListener");
        if (localInterface != null && localInterface instanceof IPlayerUiListener) {
            return (IPlayerUiListener) localInterface;
        }
        return new PlayerUiListenerProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
