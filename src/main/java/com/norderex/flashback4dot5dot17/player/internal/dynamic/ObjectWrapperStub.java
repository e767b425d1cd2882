/*
 * Gives ObjectWrapper a Binder identity and turns received binders back into IObjectWrapper
 * handles.
 */
package com.norderex.flashback4dot5dot17.player.internal.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Receiving side of IObjectWrapper; it has no calls of its own, only its identity.
 */
public abstract class ObjectWrapperStub extends Binder implements IObjectWrapper {
    static final String DESCRIPTOR = "com.norderex.flashback4dot5dot17.player.internal.dynamic.IObjectWrapper";

    public ObjectWrapperStub() {
        // queryLocalInterface in asInterface matches this descriptor and returns the original
        // ObjectWrapper, so unwrap works on it.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder, the local wrapper when the binder is one of this process,
     * and otherwise a handle that only carries the binder.
     */
    public static IObjectWrapper asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        // instanceof is false for null, so a missing local interface falls through.
        if (local instanceof IObjectWrapper) {
            return (IObjectWrapper) local;
        }
        // A remote binder gets a bare handle with no calls of its own, so ObjectWrapper.unwrap
        // rejects it.
        return new IObjectWrapper() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
