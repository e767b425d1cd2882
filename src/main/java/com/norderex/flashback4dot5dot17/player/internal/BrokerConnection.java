/*
 * Binds the API service's broker and, once bound, asks it over Binder for one service named by a
 * request code. Subclasses supply onConnected, where the broker's answer arrives, and
 * onServiceDisconnected. The order is fixed: bind first, then the framework calls
 * onServiceConnected, which sends the connect request, and unbind ends the connection.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * The library's connection to the API service: it binds the service's broker and asks it for one
 * service by request code; the broker hands that service's binder to onConnected.
 */
public abstract class BrokerConnection extends ConnectionCallbacksStub implements ServiceConnection {
    /** A bind of the service's START action with this category reaches the broker. */
    public static final String CATEGORY = "com.norderex.flashback4dot5dot17.api.service.BROKER";
    /** Request codes: an EmbeddedPlayer, or the ThumbnailService. */
    public static final int PLAYER = 1;
    public static final int THUMBNAILS = 2;

    private final Context context;
    private final int requestCode;
    private final String identifier;

    protected BrokerConnection(Context context, int requestCode, String identifier) {
        this.context = context;
        this.requestCode = requestCode;
        this.identifier = identifier;
    }

    /** Binds the broker; false when no service answers. */
    protected final boolean bind() {
        Intent intent = new Intent("com.norderex.flashback4dot5dot17.api.service.START")
                .addCategory(CATEGORY)
                .setPackage("com.norderex.flashback4dot5dot17");
        // BIND_AUTO_CREATE starts the service if it is not running; bindService returns false when
        // the intent resolves to no service.
        return context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    protected final void unbind() {
        context.unbindService(this);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // Passes this object as the callbacks, so the broker's reply lands in onConnected; the
            // last two arguments are always null here.
            ServiceBrokerStub.asInterface(service).connect(this, requestCode, identifier,
                    context.getPackageName(), null, null);
        } catch (RemoteException e) {
            // onServiceConnected cannot throw checked exceptions, so a failed call is rethrown
            // unchecked.
            throw new RuntimeRemoteException(e);
        }
    }
}
