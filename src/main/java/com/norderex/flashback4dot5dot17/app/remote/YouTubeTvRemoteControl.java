/*
 * Each command captures the current screen and posts to screens/<id>/<command> on the executor.
 * The answer or failure is handed to the main thread, where it is dropped unless that screen is
 * still current. A good answer sets CONNECTED and feeds queue, index, state, position and volume
 * into update and the volume listeners. A failure shows a toast and sets ERROR. connect also
 * starts a one-thread poller that reads screens/<id> every second through the same apply path, and
 * disconnect shuts it down before ending the session.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client.Feature;
import com.norderex.flashback4dot5dot17.core.model.SubtitleTrack;
import com.norderex.flashback4dot5dot17.core.utils.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpStatus;
import org.apache.http.client.HttpResponseException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays on a paired TV screen through the pairing server: each command is sent in the background
 * and the TV's answer, its state, queue and volume, reaches the listeners on the main thread.
 * While connected, the TV's state is also read every second, so that what happens on the TV
 * itself shows here.
 */
public final class YouTubeTvRemoteControl extends RemoteControl {
    private final Context context;
    private final YouTubeTvScreensMonitor server;
    private final Executor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<VolumeListener> volumeListeners = new CopyOnWriteArrayList<VolumeListener>();
    private YouTubeTvScreen screen;
    /** The screen left because it was lost, not by the user; null when there is none. */
    private YouTubeTvScreen lostScreen;
    /**
     * The last volume the TV reported, 0 until the first answer.
     */
    private int volume;
    /**
     * Set in connect and cleared in disconnect.
     */
    private ScheduledExecutorService poller;

    public YouTubeTvRemoteControl(Context context, YouTubeTvScreensMonitor server, Executor executor) {
        this.context = context;
        this.server = server;
        this.executor = executor;
    }

    @Override
    public YouTubeTvScreen getScreen() {
        return screen;
    }

    @Override
    public void connect(RemoteScreenInfo screenInfo, String videoId, int position,
            SubtitleTrack subtitleTrack, Feature feature) {
        screen = (YouTubeTvScreen) screenInfo;
        // Stays CONNECTING until the first answer for this screen arrives; apply then moves it to
        // CONNECTED.
        setState(State.CONNECTING);
        try {
            // An empty videoId is sent as it is.
            send("connect", new JSONObject().put("videoId", videoId).put("position", position));
        } catch (JSONException e) {
            // JSONObject.put throws only for a null name or a non-finite number, neither possible
            // here, so it is rethrown unchecked.
            throw new IllegalArgumentException(e);
        }
        // A daemon thread does not keep the process's VM alive.
        poller = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "youtube-tv-state");
            thread.setDaemon(true);
            return thread;
        });
        // The poll keeps the screen it started with, so its answers are dropped once another
        // screen is current or the control is disconnected.
        final YouTubeTvScreen polled = screen;
        // The first read comes 1 s after connect, and each later one 1 s after the previous ends,
        // so reads never overlap.
        poller.scheduleWithFixedDelay(() -> {
            try {
                JSONObject answer = server.request("screens/" + polled.id, null);
                mainHandler.post(() -> apply(polled, answer));
            } catch (IOException | JSONException e) {
                // the monitor tells when the screen is gone
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    @Override
    public void disconnect(boolean notifyScreen) {
        if (poller != null) {
            // Stops further polls; an answer already posted is dropped by apply, because screen is
            // null by then.
            poller.shutdownNow();
            poller = null;
        }
        // notifyScreen false means the screen is gone, so nothing is sent to it.
        if (notifyScreen && screen != null) {
            // Must run before screen is cleared below, because send reads the target from it.
            send("disconnect", new JSONObject());
        }
        // Only a screen left without notifying it is kept for takeLostScreen; a notifying
        // disconnect clears any earlier one.
        lostScreen = notifyScreen ? null : screen;
        screen = null;
        endSession();
    }

    @Override
    public void stop() {
        // There is no stop command for the TV here, so stop pauses.
        pause();
    }

    @Override
    public void play() {
        send("play", new JSONObject());
    }

    @Override
    public void pause() {
        send("pause", new JSONObject());
    }

    @Override
    public void next() {
        send("next", new JSONObject());
    }

    @Override
    public void previous() {
        send("previous", new JSONObject());
    }

    @Override
    public void playVideo(String videoId, Feature feature) {
        try {
            send("playVideo", new JSONObject().put("videoId", videoId));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The screen that was lost while it played, to look for again once; then null. */
    public YouTubeTvScreen takeLostScreen() {
        // Reading clears it, so the lost screen is offered only once.
        YouTubeTvScreen lost = lostScreen;
        lostScreen = null;
        return lost;
    }

    public void addVolumeListener(VolumeListener listener) {
        volumeListeners.add(listener);
    }

    @Override
    public void removeVolumeListener(VolumeListener listener) {
        volumeListeners.remove(listener);
    }

    /** The TV's volume, 0 to 100, as it last told. */
    public int getVolume() {
        return volume;
    }

    public void setVolume(int newVolume) {
        try {
            send("setVolume", new JSONObject().put("volume", newVolume));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void adjustVolume(int delta) {
        try {
            send("adjustVolume", new JSONObject().put("delta", delta));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Sends the command to the current screen; its answer applies only while it is current. */
    private void send(final String command, final JSONObject body) {
        // The target is captured now, so the answer to a command sent before a switch of screens
        // cannot touch the new screen's state. With no screen, the command is dropped.
        final YouTubeTvScreen target = screen;
        if (target == null) {
            return;
        }
        executor.execute(() -> {
            try {
                JSONObject answer = server.request("screens/" + target.id + "/" + command, body);
                mainHandler.post(() -> apply(target, answer));
            } catch (IOException | JSONException e) {
                mainHandler.post(() -> fail(target, e));
            }
        });
    }

    private void apply(YouTubeTvScreen target, JSONObject answer) {
        // An answer for a screen that is no longer current, including after disconnect, is
        // ignored.
        if (target != screen) {
            return;
        }
        try {
            JSONArray queueArray = answer.getJSONArray("queue");
            List<String> queue = new ArrayList<String>();
            for (int i = 0; i < queueArray.length(); i++) {
                queue.add(queueArray.getString(i));
            }
            // setState runs before update, so listeners hear CONNECTED before the queue and player
            // state from the same answer.
            setState(State.CONNECTED);
            // valueOf throws IllegalArgumentException for a state name the enum lacks, and that is
            // caught below like a malformed answer.
            update(RemotePlayerState.valueOf(answer.getString("state")), queue, answer.getInt("index"),
                    answer.getLong("position"));
            int newVolume = answer.getInt("volume");
            // Volume listeners hear only a changed value.
            if (newVolume != volume) {
                volume = newVolume;
                for (VolumeListener listener : volumeListeners) {
                    listener.onVolumeChanged(newVolume);
                }
            }
        } catch (JSONException | IllegalArgumentException e) {
            fail(target, e);
        }
    }

    private void fail(YouTubeTvScreen target, Exception e) {
        if (target != screen) {
            return;
        }
        // A network or JSON failure gives networkError, an HTTP 404 gives screenNotFoundError, and
        // any other HTTP status gives serverConnectionError.
        RemoteError error = !(e instanceof HttpResponseException) ? RemoteErrors.networkError
                : ((HttpResponseException) e).getStatusCode() == HttpStatus.SC_NOT_FOUND ? RemoteErrors.screenNotFoundError
                : RemoteErrors.serverConnectionError;
        Util.showToast(context, error.messageResId, Toast.LENGTH_LONG);
        // The session is not ended: screen stays set, so later answers for it still apply and move
        // the state back to CONNECTED.
        setState(State.ERROR);
    }
}
