/*
 * Creates views that connect to the API service and, once a view is connected, turns its binder
 * into the EmbeddedPlayer a host drives. The order matters: createPlayerView, then onAttached on
 * the view, then the connection callback, and only then createPlayerInitializer.
 */
package com.norderex.flashback4dot5dot17.player.internal.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;

import com.norderex.flashback4dot5dot17.player.internal.EmbeddedPlayer;
import com.norderex.flashback4dot5dot17.player.internal.EmbeddedPlayerStub;
import com.norderex.flashback4dot5dot17.player.internal.PlayerLifecycleListener;
import com.norderex.flashback4dot5dot17.player.internal.PlayerView2;
import com.norderex.flashback4dot5dot17.player.internal.PlayerViewListener;
import com.norderex.flashback4dot5dot17.player.internal.dynamic.YouTubeDynamicCode;

/**
 * The built-in PlayerFactory: its players are the API service's, reached through the service's
 * broker.
 */
final class DefaultPlayerFactory extends PlayerFactory {

    @Override
    public PlayerView2 createPlayerView(Context context, String identifier, PlayerViewListener viewListener,
            PlayerLifecycleListener lifecycleListener) {
        // Each call makes a new view with its own service connection.
        return new ServicePlayerView(context, identifier, viewListener, lifecycleListener);
    }

    /** The EmbeddedPlayer of a view that is ready; before that there is none. */
    @Override
    public EmbeddedPlayer createPlayerInitializer(Activity activity, PlayerView2 playerView, boolean flag)
            throws YouTubeDynamicCode.DynamicCodeException {
        IBinder binder = playerView.getBinder();
        // A view that was never attached, is still connecting, or has been detached has no binder
        // and reaches this throw.
        if (binder == null) {
            throw new YouTubeDynamicCode.DynamicCodeException("The player view is not connected to the service");
        }
        return EmbeddedPlayerStub.toEmbeddedPlayer(binder);
    }
}
