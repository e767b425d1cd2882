/*
 * Lets Binder failures escape callbacks that cannot declare RemoteException, such as
 * onServiceConnected, and keeps the original exception as the cause.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.os.RemoteException;

/**
 * Unchecked carrier of a RemoteException from a Binder call.
 */
public final class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException cause) {
        super(cause);
    }
}
