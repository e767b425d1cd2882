/*
 * Declares the calls that LiveOverlayClientProxy sends and LiveOverlayClientStub dispatches as
 * codes 1, 2 and 3 in the order listed; each throws RemoteException when the binder call fails.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.IInterface;
import android.os.RemoteException;

import com.norderex.flashback4dot5dot17.api.service.commands.ILiveListener;

/**
 * Binder interface for the live overlay: it takes a stop listener, position updates and a stop.
 */
public interface ILiveOverlayClient extends IInterface {

    void setListener(ILiveListener service) throws RemoteException;

    void updatePosition(long position, boolean isPlaying, boolean isBuffering) throws RemoteException;

    void stop() throws RemoteException;
}
