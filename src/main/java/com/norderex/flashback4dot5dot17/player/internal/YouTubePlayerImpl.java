/*
 * Implements the public player interface by forwarding each call to an EmbeddedPlayer, which may
 * live in another process. A checked RemoteException is rethrown wrapped in
 * RuntimeRemoteException, which must be unchecked since these methods declare no throws clause.
 * The PlayerView2 is used only by setFullscreen; every other method talks to the embedded player
 * alone. Both references are assigned once, in the constructor.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;

import com.norderex.flashback4dot5dot17.player.YouTubePlayer;
import com.norderex.flashback4dot5dot17.player.internal.dynamic.ObjectWrapper;
import com.norderex.flashback4dot5dot17.player.internal.util.Preconditions;

public final class YouTubePlayerImpl implements YouTubePlayer {
    private PlayerView2 connectionClient;
    private EmbeddedPlayer embeddedPlayer;

    public YouTubePlayerImpl(PlayerView2 playerView, EmbeddedPlayer embeddedPlayer) {
        // Each argument goes through checkNotNull with a message naming it before the returned
        // reference is stored.
        this.connectionClient = (PlayerView2) Preconditions.checkNotNull(playerView, "connectionClient cannot be null");
        this.embeddedPlayer = (EmbeddedPlayer) Preconditions.checkNotNull(embeddedPlayer, "embeddedPlayer cannot be null");
    }

    /**
     * The player is updated before the connection client.
     */
    public final void setFullscreen(boolean fullscreen) {
        // If the embedded player throws, the exception is wrapped before the connection client is
        // reached, so a failed remote call leaves the client's fullscreen state unchanged.
        try {
            embeddedPlayer.setFullscreen(fullscreen);
            connectionClient.setFullscreen(fullscreen);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final View getView() {
        try {
            // The remote call happens first; whatever ObjectWrapper.unwrap yields is then cast to
            // View, so anything else held by the wrapper ends in a ClassCastException.
            return (View) ObjectWrapper.unwrap(embeddedPlayer.getViewWrapper());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void prepare() {
        // Like the methods below, this forwards one call and converts a RemoteException into
        // RuntimeRemoteException.
        try {
            embeddedPlayer.prepare();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void reset() {
        try {
            embeddedPlayer.reset();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void rewind() {
        try {
            embeddedPlayer.rewind();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void skipNext() {
        try {
            embeddedPlayer.skipNext();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setInForeground(boolean foreground) {
        try {
            embeddedPlayer.setInForeground(foreground);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void applyConfiguration(Configuration newConfig) {
        try {
            // The configuration, null included, is passed on as given; nothing is checked here.
            embeddedPlayer.applyConfiguration(newConfig);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void skipPrevious() {
        try {
            embeddedPlayer.skipPrevious();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void resume() {
        try {
            embeddedPlayer.resume();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Returns the embedded player's answer unchanged; across binder it arrives as the 1 or
            // 0 that EmbeddedPlayerStub writes for code 41.
            return embeddedPlayer.onKeyDown(keyCode, event);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        try {
            return embeddedPlayer.onKeyUp(keyCode, event);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final Bundle getState() {
        try {
            // May return null, which EmbeddedPlayerStub sends back as a 0 flag for code 39.
            return embeddedPlayer.getState();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final boolean restoreState(Bundle state) {
        try {
            // The bundle, null included, goes to the embedded player unchanged and its boolean
            // result comes straight back.
            return embeddedPlayer.restoreState(state);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
