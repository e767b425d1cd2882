/*
 * Ties a player view's attach and detach to a broker connection for the PLAYER request; the player
 * field is the state that DefaultPlayerFactory reads through getBinder.
 */
package com.norderex.flashback4dot5dot17.player.internal.util;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.norderex.flashback4dot5dot17.player.YouTubeInitializationResult;
import com.norderex.flashback4dot5dot17.player.internal.BrokerConnection;
import com.norderex.flashback4dot5dot17.player.internal.EmbeddedPlayerStub;
import com.norderex.flashback4dot5dot17.player.internal.PlayerLifecycleListener;
import com.norderex.flashback4dot5dot17.player.internal.PlayerView2;
import com.norderex.flashback4dot5dot17.player.internal.PlayerViewListener;

/**
 * The player view of DefaultPlayerFactory. Attached, it connects to the API service through its
 * broker; its binder is then the service's EmbeddedPlayer, and the listeners hear of it. Detached,
 * it releases that player, then disconnects.
 */
final class ServicePlayerView extends BrokerConnection implements PlayerView2 {
    private final PlayerViewListener viewListener;
    private final PlayerLifecycleListener lifecycleListener;
    /**
     * Non-null only between onConnected and a later disconnect or detach.
     */
    private IBinder player;

    ServicePlayerView(Context context, String identifier, PlayerViewListener viewListener,
            PlayerLifecycleListener lifecycleListener) {
        super(context, PLAYER, identifier);
        this.viewListener = viewListener;
        this.lifecycleListener = lifecycleListener;
    }

    @Override
    public void onAttached() {
        if (!bind()) {
            // After a failed bind no connection callback follows, so this is the only result
            // reported.
            lifecycleListener.onResult(YouTubeInitializationResult.SERVICE_MISSING);
        }
    }

    @Override
    public void onDetached() {
        try {
            if (player != null) {
                // Release comes first, while the binder is still held and the connection is still
                // open.
                EmbeddedPlayerStub.toEmbeddedPlayer(player).release();
            }
        } catch (RemoteException e) {
            // If the service process is gone, release throws; detaching carries on regardless.
            PlayerLog.warn("The player is gone: %s", e);
        }
        unbind();
        // unbindService does not deliver onServiceDisconnected, so it is called directly to clear
        // player and tell the view listener.
        onServiceDisconnected(null);
    }

    /** The service's player switches itself; YouTubePlayerImpl tells it before the view. */
    @Override
    public void setFullscreen(boolean fullscreen) {
    }

    @Override
    public IBinder getBinder() {
        return player;
    }

    @Override
    public void onConnected(String packageName, IBinder binder) {
        player = binder;
        // SUCCESS comes before onReady, so lifecycle listeners see the result before view
        // listeners act.
        lifecycleListener.onResult(YouTubeInitializationResult.SUCCESS);
        viewListener.onReady();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Also reached when the service's process dies; getBinder then returns null.
        player = null;
        viewListener.onDestroyed();
    }
}
