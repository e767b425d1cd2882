/*
 * Turns each control call into a Runnable on one Handler, so every change to the ApiPlayer happens
 * on that handler's thread, in the order the calls arrived. Calls that return nothing return as
 * soon as the command is queued. query and restoreSnapshot pass a ConditionVariable along and
 * block until the command opens it, which is how values come back across threads. Because the
 * queue is first in, first out, a query sees the effect of every command posted before it.
 */
package com.norderex.flashback4dot5dot17.api.service.commands;

import android.os.ConditionVariable;
import android.os.Handler;
import android.view.KeyEvent;

import com.norderex.flashback4dot5dot17.api.ApiPlayer;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The service side of ApiPlayerService. Each call is posted as its command onto the player's
 * thread; the calls that answer wait there for the player. The plain opens play, the Async ones
 * load and stay stopped; queueItems plays a list, insertItems loads one.
 */
public final class ApiPlayerServiceImpl extends ApiPlayerServiceStub {
    /**
     * Package-visible so ApiEmbeddedPlayer can reach the player and post its own work onto the
     * same thread.
     */
    final ApiPlayer target;
    final Handler handler;

    public ApiPlayerServiceImpl(ApiPlayer target, Handler handler) {
        this.target = target;
        this.handler = handler;
    }

    /** The player's state, read on its thread; this thread waits for it. */
    ApiPlayer.PlayerState query() {
        // The query command receives this reference and the condition; AtomicReference publishes
        // the state written on the player thread so this thread sees it.
        AtomicReference result = new AtomicReference();
        ConditionVariable ready = new ConditionVariable();
        handler.post(new QueryCommand(this, result, ready));
        // Must not be called on the handler's own thread, because the posted command could never
        // run while that thread is blocked here.
        ready.block();
        return (ApiPlayer.PlayerState) result.get();
    }

    @Override
    public void openStream(String source, int start) {
        handler.post(new LoadVideoCommand(this, source, start));
    }

    @Override
    public void openStreamAsync(String source, int start) {
        // Reuses the range cue command, with an end of 0.
        handler.post(new CueVideoRangeCommand(this, source, start, 0));
    }

    @Override
    public void openStreamRange(String source, int start, int end) {
        handler.post(new LoadVideoRangeCommand(this, source, start, end));
    }

    @Override
    public void openStreamRangeAsync(String source, int start, int end) {
        handler.post(new CueVideoRangeCommand(this, source, start, end));
    }

    @Override
    public void queueItems(List items, int index, int startMillis) {
        handler.post(new LoadPlaylistCommand(this, items, index, startMillis));
    }

    @Override
    public void insertItems(List items, int index, int startMillis) {
        handler.post(new CuePlaylistCommand(this, items, index, startMillis));
    }

    @Override
    public void stop() {
        handler.post(new StopCommand(this));
    }

    @Override
    public void pause() {
        handler.post(new PauseCommand(this));
    }

    @Override
    public void resume() {
        handler.post(new ResumeCommand(this));
    }

    @Override
    public boolean isPlaying() {
        return query().playing;
    }

    @Override
    public void setMuted(boolean muted) {
        handler.post(new SetMutedCommand(this, muted));
    }

    @Override
    public void skipNext() {
        handler.post(target::skipNext);
    }

    @Override
    public void skipPrevious() {
        handler.post(target::skipPrevious);
    }

    @Override
    public void seekTo(int position) {
        handler.post(() -> target.seekTo(position));
    }

    @Override
    public void setRepeatMode(int mode) {
        handler.post(() -> target.setRepeatMode(mode));
    }

    @Override
    public void setLooping(boolean enabled) {
        handler.post(() -> target.setLooping(enabled));
    }

    @Override
    public void release() {
        handler.post(target::release);
    }

    @Override
    public void setShuffle(boolean enabled) {
        handler.post(() -> target.setShuffle(enabled));
    }

    @Override
    public void reset() {
        handler.post(target::reset);
    }

    @Override
    public void flush() {
        handler.post(target::flush);
    }

    @Override
    public void dispatchKeyDown(int keyCode, KeyEvent keyEvent) {
        handler.post(new KeyDownCommand(this, keyCode, keyEvent));
    }

    @Override
    public void dispatchKeyUp(int keyCode, KeyEvent keyEvent) {
        handler.post(new KeyUpCommand(this, keyCode, keyEvent));
    }

    @Override
    public byte[] getSnapshot() {
        // The bytes are whatever PlayerState.toBytes makes from a fresh query; restoreSnapshot
        // turns them back through PlayerState.fromBytes.
        return query().toBytes();
    }

    /** Waits until the player has taken the state; a null snapshot is refused. */
    @Override
    public boolean restoreSnapshot(byte[] snapshot) {
        if (snapshot == null) {
            return false;
        }
        ConditionVariable ready = new ConditionVariable();
        // fromBytes runs here on the calling thread, before the command is posted, so decoding
        // never happens on the player's thread.
        handler.post(new StateCommand(this, ApiPlayer.PlayerState.fromBytes(snapshot), ready));
        ready.block();
        return true;
    }

    /** The client is done with the player: it forgets its videos and frees the MediaPlayer. */
    @Override
    public void close() {
        // The two posts keep their order, so reset always runs before release.
        handler.post(target::reset);
        handler.post(target::release);
    }
}
