/*
 * Hosts the players this process offers to binder clients. onCreate starts one HandlerThread and a
 * GDataClient tied to it. onBind then hands out either the factory, whose createPlayer wraps a new
 * ApiPlayer in an ApiPlayerServiceImpl, or the broker, which connects a caller to an embedded
 * player or the thumbnail loader. Every ApiPlayer passes through created into players, and
 * onDestroy posts release for each one before stopping the thread.
 */
package com.norderex.flashback4dot5dot17.api.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.SurfaceView;

import com.norderex.flashback4dot5dot17.api.ApiPlayer;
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
import com.norderex.flashback4dot5dot17.api.service.commands.ApiEmbeddedPlayer;
import com.norderex.flashback4dot5dot17.api.service.commands.ApiPlayerFactoryServiceStub;
import com.norderex.flashback4dot5dot17.api.service.commands.ApiPlayerService;
import com.norderex.flashback4dot5dot17.api.service.commands.ApiPlayerServiceImpl;
import com.norderex.flashback4dot5dot17.core.L;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.client.GDataClient;
import com.norderex.flashback4dot5dot17.core.converter.ConverterFactory;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.utils.ClientUtils;
import com.norderex.flashback4dot5dot17.player.internal.BrokerConnection;
import com.norderex.flashback4dot5dot17.player.internal.ConnectionCallbacks;
import com.norderex.flashback4dot5dot17.player.internal.ServiceBrokerStub;
import com.norderex.flashback4dot5dot17.player.internal.ThumbnailLoaderClient;
import com.norderex.flashback4dot5dot17.player.internal.ThumbnailServiceStub;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * The service that answers the action START. A plain bind gets the player factory; a bind with
 * BrokerConnection.CATEGORY gets the broker of the player library. The players run on one thread,
 * where the data layer, at the GData server of the setting gdata_base_url, answers them too.
 */
public final class ApiService extends Service {
    /**
     * Started in onCreate; quitSafely in onDestroy stops it once the releases posted there have
     * run.
     */
    private HandlerThread thread;
    /**
     * Built after the thread starts, since its looper exists only then; every ApiPlayer and
     * ApiPlayerServiceImpl gets it.
     */
    private Handler handler;
    /**
     * Shared by the thumbnail stub and every ApiPlayer; it is given handler::post at construction.
     */
    private GDataClient data;
    /** The live players this service created, which it releases when it is destroyed. */
    private final List<ApiPlayer> players = new ArrayList<>();

    /**
     * Each createPlayer call builds a new ApiPlayer on the shared handler and data client, records
     * it through created, and returns it wrapped in an ApiPlayerServiceImpl that also gets the
     * handler.
     */
    private final ApiPlayerFactoryServiceStub factory = new ApiPlayerFactoryServiceStub() {
        @Override
        public ApiPlayerService createPlayer(ApiPlayerClient apiPlayerClient, IPlayerUiClient playerUiClient,
                SurfaceHolderClient surfaceHolderClient, SurfaceTextureClient surfaceTextureClient,
                IPlayerSurfaceClient playerSurfaceClient, AdOverlayClient adOverlayClient,
                IBrandingOverlayClient brandingOverlayClient, AnnotationOverlayClient annotationOverlayClient,
                IControllerOverlayClient controllerOverlayClient, ILiveOverlayClient liveOverlayClient,
                IPlayerEventClient playerEventClient, ThumbnailOverlayClient thumbnailOverlayClient, boolean flag)
                throws RemoteException {
            return new ApiPlayerServiceImpl(created(new ApiPlayer(handler, data, playerUiClient, playerSurfaceClient,
                    liveOverlayClient, surfaceHolderClient, surfaceTextureClient, playerEventClient,
                    thumbnailOverlayClient)), handler);
        }
    };

    private final ThumbnailServiceStub thumbnails = new ThumbnailServiceStub() {
        /** Looks the video up, then loads its thumbnail image, and hands it to the client. */
        @Override
        public void load(final String videoId, final ThumbnailLoaderClient client) {
            // Step one resolves the id to a Video, delivered as an Object, hence the cast; an
            // error in either step goes to Failure.onError and the client gets no call.
            data.loadVideo(videoId, new Failure() {
                @Override
                public void onSuccess(Object request, Object video) {
                    // Step two fetches the image at the video's thumbnailUri, delivered as an
                    // Object and cast to Bitmap.
                    data.loadImage(((Video) video).thumbnailUri, new Failure() {
                        @Override
                        public void onSuccess(Object request, Object bitmap) {
                            try {
                                // A single video has no previous or next thumbnail.
                                client.onThumbnailLoaded((Bitmap) bitmap, videoId, false, false);
                            } catch (RemoteException e) {
                                // A failed call back to the client ends the load here; the
                                // exception is not thrown on.
                                L.warn("The thumbnail's client is gone: " + e);
                            }
                        }
                    });
                }
            });
        }
    };

    /** Answers a PLAYER request with a new embedded player, a THUMBNAILS one with the thumbnails. */
    private final ServiceBrokerStub broker = new ServiceBrokerStub() {
        // Every request is answered through callbacks.onConnected with this service's package
        // name; only requestCode PLAYER changes which binder is sent, and any other code gets the
        // thumbnail stub.
        @Override
        public void connect(ConnectionCallbacks callbacks, int requestCode, String identifier, String packageName,
                String unused, Bundle extras) throws RemoteException {
            IBinder service = thumbnails;
            if (requestCode == BrokerConnection.PLAYER) {
                // An embedded player has no client binders, so all seven client arguments are
                // null; it is still recorded, so onDestroy releases it if its host has not.
                final ApiPlayer player = created(new ApiPlayer(handler, data, null, null, null, null, null, null,
                        null));
                service = new ApiEmbeddedPlayer(new ApiPlayerServiceImpl(player, handler), new SurfaceView(ApiService.this)) {
                    /** A player its host released is no longer live. */
                    @Override
                    public void release() {
                        super.release();
                        // Takes the same lock as created and onDestroy, which run on binder
                        // threads and the main thread.
                        synchronized (players) {
                            players.remove(player);
                        }
                    }
                };
            }
            callbacks.onConnected(getPackageName(), service);
        }
    };

    /**
     * Records a player under the list's lock and returns it unchanged, so a constructor call can
     * be wrapped inline.
     */
    private ApiPlayer created(ApiPlayer player) {
        synchronized (players) {
            players.add(player);
        }
        return player;
    }

    /** An outcome of the data layer whose error is only logged. */
    private abstract static class Failure implements AsyncCallback {
        @Override
        public void onError(Object request, Exception exception) {
            // Shared by both steps of load; the request is joined into the message through its
            // toString, and nothing is retried.
            L.error("No thumbnail for " + request, exception);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One thread serves all players and the data client, so their queued work runs one task at
        // a time.
        thread = new HandlerThread("ApiPlayer");
        thread.start();
        handler = new Handler(thread.getLooper());
        data = new GDataClient(handler::post, ClientUtils.createHttpClient(), new ConverterFactory(),
                ClientUtils.fromSettings(this, Executors.newSingleThreadExecutor()));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A bind intent carrying BrokerConnection.CATEGORY gets the broker; every other intent
        // gets the factory.
        return intent.hasCategory(BrokerConnection.CATEGORY) ? broker : factory;
    }

    @Override
    public void onDestroy() {
        synchronized (players) {
            for (ApiPlayer player : players) {
                // Posted rather than called, so each release runs on the player thread after work
                // already queued there.
                handler.post(player::release);
            }
            players.clear();
        }
        // quitSafely lets messages already due, including these releases, run before the looper
        // stops; messages delayed to a later time are dropped.
        thread.quitSafely();
        super.onDestroy();
    }
}
