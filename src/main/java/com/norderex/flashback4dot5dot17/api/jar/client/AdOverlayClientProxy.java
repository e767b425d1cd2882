/*
 * Wraps the remote binder of an ad overlay client so asInterface can return it; asBinder hands the
 * same binder back.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.IBinder;

/**
 * Caller half of the ad overlay client interface. It has no calls, so it only holds
 * the remote binder.
 */
final class AdOverlayClientProxy implements AdOverlayClient {

    private IBinder remote;

    AdOverlayClientProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
