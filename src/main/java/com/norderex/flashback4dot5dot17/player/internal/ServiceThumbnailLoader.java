/*
 * Binds the broker on construction and asks it for the thumbnail service; load stores the request,
 * and send forwards it once the service is known. Because onConnected also calls send, a video
 * requested before the connection is made goes out when it connects. Only the latest pending
 * request is kept.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * A thumbnail loader that asks the API service's ThumbnailService for each thumbnail; a request
 * made before the service is connected waits for it.
 */
public final class ServiceThumbnailLoader extends AbstractThumbnailLoader {
    private final BrokerConnection connection;
    /**
     * Set on connect and cleared on disconnect; while it is null, requests wait.
     */
    private ThumbnailService service;
    private String videoId;
    private ThumbnailLoaderClient client;

    public ServiceThumbnailLoader(Context context, ThumbnailLoaderClient client) {
        super(client);
        connection = new BrokerConnection(context, BrokerConnection.THUMBNAILS, null) {
            @Override
            public void onConnected(String packageName, IBinder binder) {
                service = ThumbnailServiceStub.asInterface(binder);
                send();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        connection.bind();
    }

    @Override
    protected void load(String videoId, ThumbnailLoaderClient client) {
        this.videoId = videoId;
        this.client = client;
        send();
    }

    @Override
    public void release() {
        super.release();
        connection.unbind();
    }

    private void send() {
        if (service != null && videoId != null) {
            try {
                service.load(videoId, client);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
            // Clearing the pending id keeps a later onConnected from sending the same request
            // again.
            videoId = null;
        }
    }
}
