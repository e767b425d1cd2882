/*
 * Server-side base for the connect broker. asInterface turns a raw IBinder into a ServiceBroker,
 * returning the in-process object when one is registered under the broker descriptor and a
 * ServiceBrokerProxy otherwise. onTransact unpacks transaction 1 into the arguments of connect,
 * resolving the callbacks binder in the same local-or-proxy way.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceBrokerStub extends Binder
  implements ServiceBroker
{
  public ServiceBrokerStub()
  {
    // Without this registration, queryLocalInterface in asInterface would return null for this
    // object, and same-process callers would get a proxy instead of this object.
    attachInterface(this, "com.norderex.flashback4dot5dot17.player.internal.IServiceBroker");
  }

  public static ServiceBroker asInterface(IBinder binder)
  {
    ServiceBroker broker;
    if (binder == null)
    {
      broker = null;
    }
    else
    {
      IInterface localInterface = binder.queryLocalInterface("com.norderex.flashback4dot5dot17.player.internal.IServiceBroker");
      if (localInterface != null && localInterface instanceof ServiceBroker)
        broker = (ServiceBroker)localInterface;
      else
        broker = new ServiceBrokerProxy(binder);
    }
    return broker;
  }

  @Override
  public IBinder asBinder()
  {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    boolean handled = true;
    switch (code)
    {
    case 1:
    {
      data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IServiceBroker");
      IBinder callbacksBinder = data.readStrongBinder();
      ConnectionCallbacks callbacks;
      if (callbacksBinder == null)
      {
        callbacks = null;
      }
      else
      {
        IInterface localInterface = callbacksBinder.queryLocalInterface("com.norderex.flashback4dot5dot17.player.internal.IConnectionCallbacks");
        if (localInterface != null && localInterface instanceof ConnectionCallbacks)
          callbacks = (ConnectionCallbacks)localInterface;
        else
          callbacks = new ConnectionCallbacksProxy(callbacksBinder);
      }
      // Fields must be read in exactly the order the sender wrote them: the callbacks binder, the
      // int, three strings, then the Bundle marker.
      int requestCode = data.readInt();
      String identifier = data.readString();
      String packageName = data.readString();
      String thirdArgument = data.readString();
      Bundle extras;
      // A leading int tells whether a Bundle follows: 0 means null, and any other value means the
      // Bundle's contents come next in the parcel.
      if (data.readInt() != 0)
        extras = Bundle.CREATOR.createFromParcel(data);
      else
        extras = null;
      connect(callbacks, requestCode, identifier, packageName, thirdArgument, extras);
      reply.writeNoException();
      break;
    }
    // interface descriptor query
    case INTERFACE_TRANSACTION:
      reply.writeString("com.norderex.flashback4dot5dot17.player.internal.IServiceBroker");
      break;
    default:
      handled = super.onTransact(code, data, reply, flags);
      break;
    }
    return handled;
  }
}
