/*
 * Adapts the embedded-player binder interface onto one ApiPlayerServiceImpl and the SurfaceView
 * the player draws on. Almost every call forwards to the service, which posts a command to the
 * player's handler and returns at once, so a load or seek has usually not taken effect when the
 * call returns. The getters instead block in query until the player thread answers. Fullscreen
 * state and its listener live only in this class, while the other listeners are stored straight on
 * the service's target. The view's surface callbacks hand the display to the player when the
 * surface appears and take it back when it goes.
 */
package com.norderex.flashback4dot5dot17.api.service.commands;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.norderex.flashback4dot5dot17.api.ApiPlayer;
import com.norderex.flashback4dot5dot17.player.internal.EmbeddedPlayerStub;
import com.norderex.flashback4dot5dot17.player.internal.OnFullscreenListener;
import com.norderex.flashback4dot5dot17.player.internal.PlaybackEventListener;
import com.norderex.flashback4dot5dot17.player.internal.PlayerStateChangeListener;
import com.norderex.flashback4dot5dot17.player.internal.PlaylistEventListener;
import com.norderex.flashback4dot5dot17.player.internal.dynamic.IObjectWrapper;
import com.norderex.flashback4dot5dot17.player.internal.dynamic.ObjectWrapper;

import java.util.List;

/**
 * The service side of EmbeddedPlayer, for a host that embeds the player through the library. It
 * drives the same player as ApiPlayerService, through that service's commands; the player draws on
 * the view it hands out.
 */
public class ApiEmbeddedPlayer extends EmbeddedPlayerStub implements SurfaceHolder.Callback {
    /**
     * All playback calls go through this service; the volume, speed, surface, prepare and listener
     * methods also use its handler and target directly.
     */
    private final ApiPlayerServiceImpl service;
    private final SurfaceView view;
    /**
     * Volatile because binder threads both write and read it; it is never passed to the player,
     * only reported back by isFullscreen.
     */
    private volatile boolean fullscreen;
    private volatile OnFullscreenListener fullscreenListener;

    /**
     * Registers this object on the view's holder at once, so surfaces created from now on reach
     * surfaceCreated and surfaceDestroyed.
     */
    public ApiEmbeddedPlayer(ApiPlayerServiceImpl service, SurfaceView view) {
        this.service = service;
        this.view = view;
        view.getHolder().addCallback(this);
    }

    /** Code 1, which YouTubePlayerImpl.setFullscreen sends: it switches the player to fullscreen. */
    @Override
    public void setFullscreen(boolean enabled) throws RemoteException {
        fullscreen = enabled;
        // Read once into a local so that a concurrent setFullscreenListener(null) cannot clear it
        // between the null check and the call.
        OnFullscreenListener listener = fullscreenListener;
        if (listener != null) {
            listener.onFullscreenChanged(enabled);
        }
    }

    /**
     * Returns as soon as the command is posted, before the player has opened the video.
     */
    @Override
    public void loadVideo(String videoId, int startMillis) {
        service.openStream(videoId, startMillis);
    }

    @Override
    public void cueVideo(String videoId, int startMillis) {
        service.openStreamAsync(videoId, startMillis);
    }

    @Override
    public void loadVideoRange(String videoId, int startMillis, int endMillis) {
        service.openStreamRange(videoId, startMillis, endMillis);
    }

    @Override
    public void cueVideoRange(String videoId, int startMillis, int endMillis) {
        service.openStreamRangeAsync(videoId, startMillis, endMillis);
    }

    /**
     * videoIds must hold Strings, since the list is written with writeStringList when the service
     * is remote.
     */
    @Override
    public void loadPlaylist(List videoIds, int index, int startMillis) {
        service.queueItems(videoIds, index, startMillis);
    }

    @Override
    public void cuePlaylist(List videoIds, int index, int startMillis) {
        service.insertItems(videoIds, index, startMillis);
    }

    /**
     * play and resume map to the same service call.
     */
    @Override
    public void play() {
        service.resume();
    }

    @Override
    public void pause() {
        service.pause();
    }

    @Override
    public boolean isPlaying() {
        return service.isPlaying();
    }

    /** The player prepares a video before it plays it, so it never reports buffering. */
    @Override
    public boolean isBuffering() {
        return false;
    }

    @Override
    public boolean isFullscreen() {
        return fullscreen;
    }

    @Override
    public void stop() {
        service.stop();
    }

    @Override
    public void release() {
        service.release();
    }

    /**
     * Each getter runs its own blocking query, so getCurrentTime and getDuration called one after
     * the other may come from different player states.
     */
    @Override
    public int getCurrentTime() {
        return service.query().position;
    }

    @Override
    public int getDuration() {
        return service.query().duration;
    }

    @Override
    public void seekTo(int millis) {
        service.seekTo(millis);
    }

    /**
     * Posted onto the player's thread so the volume change runs in order with the commands the
     * service posts.
     */
    @Override
    public void setVolume(int volume) {
        service.handler.post(() -> service.target.setVolume(volume));
    }

    @Override
    public void setMuted(boolean muted) {
        service.setMuted(muted);
    }

    /** The speed in percent of the normal speed. */
    @Override
    public void setPlaybackSpeed(int speed) {
        service.handler.post(() -> service.target.setSpeed(speed));
    }

    @Override
    public int getVolume() {
        return service.query().volume;
    }

    @Override
    public void setRepeatMode(int mode) {
        service.setRepeatMode(mode);
    }

    /** The quality of the stream that the next load asks for. */
    @Override
    public void setQuality(String quality) {
        service.target.setQuality(quality);
    }

    @Override
    public void setLooping(boolean looping) {
        service.setLooping(looping);
    }

    @Override
    public void setShuffle(boolean shuffle) {
        service.setShuffle(shuffle);
    }

    @Override
    public void setFullscreenListener(OnFullscreenListener listener) {
        fullscreenListener = listener;
    }

    /**
     * Stored on the player directly rather than through a posted command, and it replaces whatever
     * listener the player held.
     */
    @Override
    public void setCallback(PlaylistEventListener callback) {
        service.target.playlistListener = callback;
    }

    @Override
    public void setEventListener(PlayerStateChangeListener eventListener) {
        service.target.stateListener = eventListener;
    }

    @Override
    public void setStateListener(PlaybackEventListener listener) {
        service.target.playbackListener = listener;
    }

    @Override
    public void clearQueue() {
        service.flush();
    }

    @Override
    public void resume() {
        service.resume();
    }

    /** The host's configuration changed: the player's view is laid out again. */
    @Override
    public void applyConfiguration(Configuration config) {
        view.post(view::requestLayout);
    }

    @Override
    public void prepare() {
        service.handler.post(service.target::prepare);
    }

    @Override
    public void reset() {
        service.reset();
    }

    /**
     * Rewinding is only a posted seek to position 0.
     */
    @Override
    public void rewind() {
        service.seekTo(0);
    }

    @Override
    public void skipNext() {
        service.skipNext();
    }

    @Override
    public void skipPrevious() {
        service.skipPrevious();
    }

    /** A host that goes to the background pauses the player. */
    @Override
    public void setInForeground(boolean inForeground) {
        if (!inForeground) {
            service.pause();
        }
    }

    @Override
    public Bundle getState() {
        Bundle state = new Bundle();
        // The bytes come from a blocking query, and restoreState reads them back under the same
        // key.
        state.putByteArray("snapshot", service.getSnapshot());
        return state;
    }

    @Override
    public boolean restoreState(Bundle state) {
        // A null bundle, a bundle without the key (getByteArray then gives null) or a refused
        // snapshot all give false; otherwise the call waits until the player has taken the state.
        return state != null && service.restoreSnapshot(state.getByteArray("snapshot"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is forwarded to the player, even ones it does not handle; the return value
        // only tells the host whether to treat the key as consumed.
        service.dispatchKeyDown(keyCode, event);
        return ApiPlayer.handlesKey(keyCode);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        service.dispatchKeyUp(keyCode, event);
        return ApiPlayer.handlesKey(keyCode);
    }

    @Override
    public IObjectWrapper getViewWrapper() {
        // Wraps the view so that it can be handed across the binder interface.
        return ObjectWrapper.wrap(view);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Surface callbacks arrive on the UI thread; posting keeps setDisplay on the player's
        // thread.
        service.handler.post(() -> service.target.setDisplay(holder));
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Hands the player a null display; because it is posted, it runs only after this callback
        // has returned.
        service.handler.post(() -> service.target.setDisplay(null));
    }
}
