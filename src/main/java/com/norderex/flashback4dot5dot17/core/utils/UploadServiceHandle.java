/*
 * The connection callbacks set and clear the stored binder and register the listener on connect.
 * unbind removes the listener, unbinds and clears the binder.
 */
package com.norderex.flashback4dot5dot17.core.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.norderex.flashback4dot5dot17.core.transfer.TransferListener;
import com.norderex.flashback4dot5dot17.core.transfer.TransferManager;

/**
 * A binding to the upload service. get() answers the service's binder (its transfer manager)
 * while the service is connected, and null before that; the listener hears of the transfers
 * while connected.
 */
public final class UploadServiceHandle implements ServiceConnection {
    private final TransferListener listener;
    private IBinder service;

    public UploadServiceHandle(TransferListener listener) {
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder must be a TransferManager, or the cast below throws.
        this.service = binder;
        ((TransferManager) binder).addListener(listener);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.service = null;
    }

    public Object get() {
        return service;
    }

    public void unbind(Context context) {
        // The listener is removed only while connected, but the unbind always runs, so call this
        // only after a successful bind with this connection.
        if (service != null) {
            ((TransferManager) service).removeListener(listener);
        }
        context.unbindService(this);
        service = null;
    }
}
