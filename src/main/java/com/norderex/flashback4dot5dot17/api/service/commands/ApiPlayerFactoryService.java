/*
 * Declares the single binder call that creates a player: the caller passes its callback clients,
 * and the service returns the ApiPlayerService that controls the new player.
 */
package com.norderex.flashback4dot5dot17.api.service.commands;

import android.os.IInterface;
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

/**
 * Binder interface that builds a remote player from the caller's client binders. The parameter
 * order is the wire order of ApiPlayerFactoryServiceProxy and ApiPlayerFactoryServiceStub.
 */
public interface ApiPlayerFactoryService extends IInterface {

    /**
     * Each client is a binder interface of the caller, through which the service can call back;
     * RemoteException reports a failed transaction, and the meaning of the trailing flag is left
     * to the implementing side.
     */
    ApiPlayerService createPlayer(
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
    ) throws RemoteException;
}
