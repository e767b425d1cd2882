package com.norderex.flashback4dot5dot17.core.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * A binding to the upload service. get() answers the service's binder (its transfer manager)
 * while the service is connected, and null before that.
 */
public final class UploadServiceHandle implements ServiceConnection {
    private IBinder service;

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        this.service = binder;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.service = null;
    }

    public Object get() {
        return service;
    }

    public void unbind(Context context) {
        context.unbindService(this);
        service = null;
    }
}
