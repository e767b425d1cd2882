/*
 * Binder contract with a single connect call that passes a callbacks object, a request code, three
 * strings and an optional Bundle.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public abstract interface ServiceBroker extends IInterface
{
  public abstract void connect(ConnectionCallbacks callbacks, int requestCode, String identifier, String packageName, String thirdArgument, Bundle extras)
    throws RemoteException;
}
