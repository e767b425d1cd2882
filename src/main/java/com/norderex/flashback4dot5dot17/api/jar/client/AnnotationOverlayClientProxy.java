/*
 * Wraps the remote binder of an annotation overlay client so asInterface can return it; asBinder
 * hands the same binder back.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.IBinder;

/**
 * Caller half of the annotation overlay client interface. It has no calls, so it only holds
 * the remote binder.
 */
final class AnnotationOverlayClientProxy implements AnnotationOverlayClient {

    private IBinder remote;

    AnnotationOverlayClientProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
