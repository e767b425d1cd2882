/*
 * Binder interface through which one side reports a connection to the other, passing a package
 * name and a binder.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ConnectionCallbacks extends IInterface {
    public void onConnected(String packageName, IBinder binder)
            throws RemoteException;
}
