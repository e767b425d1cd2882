/*
 * Declares the single remote call stop; LiveListenerProxy sends it and LiveListenerStub receives
 * it.
 */
package com.norderex.flashback4dot5dot17.api.service.commands;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface through which a live overlay reports that it stopped.
 */
public interface ILiveListener extends IInterface {

    void stop() throws RemoteException;
}
