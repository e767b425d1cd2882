/*
 * Client-side half of the player factory: wraps a binder from another process and turns
 * createPlayer into one synchronous transaction. The twelve client callbacks are written as binder
 * handles in a fixed order, then the boolean as an int, and ApiPlayerFactoryServiceStub.onTransact
 * reads them back in that same order. The reply holds either a recorded exception or the created
 * player's binder, which ApiPlayerServiceStub.asInterface wraps so the caller gets a usable
 * ApiPlayerService.
 */
package com.norderex.flashback4dot5dot17.api.service.commands;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.norderex.flashback4dot5dot17.api.jar.client.AdOverlayClient;
import com.norderex.flashback4dot5dot17.api.jar.client.AnnotationOverlayClient;
import com.norderex.flashback4dot5dot17.api.jar.client.ApiPlayerClient;
import com.norderex.flashback4dot5dot17.api.jar.client.IBrandingOverlayClient;
import com.norderex.flashback4dot5dot17.api.jar.client.IControllerOverlayClient;
import com.norderex.flashback4dot5dot17.api.jar.client.ILiveOverlayClient;
import com.norderex.flashback4dot5dot17.api.jar.client.IPlayerEventClient;
import com.norderex.flashback4dot5dot17.api.jar.client.IPlayerSurfaceClient;
import com.norderex.flashback4dot5dot17.api.jar.client.IPlayerUiClient;
import com.norderex.flashback4dot5dot17.api.jar.client.SurfaceHolderClient;
import com.norderex.flashback4dot5dot17.api.jar.client.SurfaceTextureClient;
import com.norderex.flashback4dot5dot17.api.jar.client.ThumbnailOverlayClient;

final class ApiPlayerFactoryServiceProxy implements ApiPlayerFactoryService {
    /**
     * Binder of the factory on the other side; every call goes through it, and only the
     * constructor sets it.
     */
    private IBinder remote;

    ApiPlayerFactoryServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final ApiPlayerService createPlayer(
            ApiPlayerClient apiPlayerClient,
            IPlayerUiClient playerUiClient,
            SurfaceHolderClient surfaceHolderClient,
            SurfaceTextureClient surfaceTextureClient,
            IPlayerSurfaceClient playerSurfaceClient,
            AdOverlayClient adOverlayClient,
            IBrandingOverlayClient brandingOverlayClient,
            AnnotationOverlayClient annotationOverlayClient,
            IControllerOverlayClient controllerOverlayClient,
            ILiveOverlayClient liveOverlayClient,
            IPlayerEventClient playerEventClient,
            ThumbnailOverlayClient thumbnailOverlayClient,
            boolean flag
    ) throws RemoteException {
        // Both parcels come from a shared pool and go back in the finally block, even when
        // transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Must match the descriptor the stub passes to enforceInterface, or the call is
            // rejected there.
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerFactoryService");
            // A null client goes out as a null binder, which the receiving asInterface turns back
            // into null, so a missing callback arrives as null.
            data.writeStrongBinder(apiPlayerClient != null ? apiPlayerClient.asBinder() : null);
            data.writeStrongBinder(playerUiClient != null ? playerUiClient.asBinder() : null);
            data.writeStrongBinder(surfaceHolderClient != null ? surfaceHolderClient.asBinder() : null);
            data.writeStrongBinder(surfaceTextureClient != null ? surfaceTextureClient.asBinder() : null);
            data.writeStrongBinder(playerSurfaceClient != null ? playerSurfaceClient.asBinder() : null);
            data.writeStrongBinder(adOverlayClient != null ? adOverlayClient.asBinder() : null);
            data.writeStrongBinder(brandingOverlayClient != null ? brandingOverlayClient.asBinder() : null);
            data.writeStrongBinder(annotationOverlayClient != null ? annotationOverlayClient.asBinder() : null);
            data.writeStrongBinder(controllerOverlayClient != null ? controllerOverlayClient.asBinder() : null);
            data.writeStrongBinder(liveOverlayClient != null ? liveOverlayClient.asBinder() : null);
            data.writeStrongBinder(playerEventClient != null ? playerEventClient.asBinder() : null);
            data.writeStrongBinder(thumbnailOverlayClient != null ? thumbnailOverlayClient.asBinder() : null);
            // Booleans travel as 1 or 0; the stub treats any nonzero int as true.
            data.writeInt(flag ? 1 : 0);
            // Code 1 picks the createPlayer branch in the stub; flags 0 means the call blocks
            // until the reply is filled.
            this.remote.transact(1, data, reply, 0);
            // Rethrows an exception recorded by the remote side; otherwise it consumes the
            // no-exception header, so the binder read next starts at the right position.
            reply.readException();
            return ApiPlayerServiceStub.asInterface(reply.readStrongBinder());
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
