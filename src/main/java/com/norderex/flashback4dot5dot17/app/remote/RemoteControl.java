/*
 * Holds the state every remote screen shares: the connection state, the screen's queue with its
 * current index, and the player state. The position is stamped with the time it was reported.
 * Subclasses talk to their screen and push reports through setState and update. Both compare with
 * the stored values and notify listeners only of differences, and endSession resets everything to
 * the starting values. sendCurrentState lets a new listener catch up, since listeners otherwise
 * hear only changes.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import com.norderex.flashback4dot5dot17.app.ui.PlayableVideoFilter;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client.Feature;
import com.norderex.flashback4dot5dot17.core.model.SubtitleTrack;
import com.norderex.flashback4dot5dot17.core.model.Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays videos on a remote screen and reports what the screen does. Each kind of screen has one
 * instance. Listeners hear of changes only: connection state, queue, and player state with the
 * current video's id.
 */
public abstract class RemoteControl {

    public enum State {
        OFFLINE,
        CONNECTING,
        CONNECTED,
        ERROR
    }

    public enum RemotePlayerState {
        UNSTARTED,
        VIDEO_CUED,
        BUFFERING,
        UNCONFIRMED,
        UNKNOWN,
        PLAYING,
        PAUSED,
        ENDED,
        ERROR,
        ADVERTISEMENT
    }

    private final List<RemoteEventListener> listeners = new CopyOnWriteArrayList<RemoteEventListener>();
    private State state = State.OFFLINE;
    private RemotePlayerState playerState = RemotePlayerState.UNSTARTED;
    /**
     * An empty queue with index -1 means nothing is on the screen.
     */
    private List<String> queue = Collections.emptyList();
    private int index = -1;
    /**
     * position is the screen's position in ms at the wall-clock time positionTime, both stamped by
     * update.
     */
    private long position;
    private long positionTime;

    public abstract RemoteScreenInfo getScreen();

    /**
     * Connects to the screen; a non-empty videoId starts playing there at the position (ms).
     */
    public abstract void connect(RemoteScreenInfo screen, String videoId, int position,
            SubtitleTrack subtitleTrack, Feature feature);

    /** Leaves the screen; tells it so when notifyScreen is true (not when it is gone). */
    public abstract void disconnect(boolean notifyScreen);

    public abstract void stop();

    public abstract void play();

    public abstract void pause();

    public abstract void next();

    public abstract void previous();

    public abstract void playVideo(String videoId, Feature feature);

    public boolean canPlay(Video video) {
        return PlayableVideoFilter.isPlayable(video);
    }

    /** Only a screen with a volume has volume listeners. */
    public void removeVolumeListener(VolumeListener listener) {
    }

    public void addListener(RemoteEventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RemoteEventListener listener) {
        listeners.remove(listener);
    }

    /** Replays the current state into the listener. */
    public void sendCurrentState(RemoteEventListener listener) {
        listener.onStateChanged(state);
        listener.onQueueChanged(queue);
        listener.onPlayerStateChanged(playerState, getCurrentVideoId());
    }

    public State getState() {
        return state;
    }

    public RemotePlayerState getPlayerState() {
        return playerState;
    }

    /** The id of the video on the screen, or null. */
    public String getCurrentVideoId() {
        // Any index out of range, -1 included, gives null rather than throwing.
        return index < 0 || index >= queue.size() ? null : queue.get(index);
    }

    /** The position (ms) of the video on the screen, counted on while it plays. */
    public long getPosition() {
        // While playing, the time since the report is added: a report of 10000 ms followed by 2500
        // ms of play gives 12500. In any other state the reported value stands.
        return playerState == RemotePlayerState.PLAYING
                ? position + System.currentTimeMillis() - positionTime : position;
    }

    /** The screen's queue: video ids. */
    public List<String> getQueue() {
        return queue;
    }

    public boolean hasQueue() {
        return !queue.isEmpty();
    }

    public boolean hasPrevious() {
        // Neither index 0 nor -1 has a previous video.
        return index > 0;
    }

    public boolean hasNext() {
        // In a queue of 3, indices 0 and 1 have a next and 2 does not; an empty queue at -1 has
        // none.
        return index >= 0 && index < queue.size() - 1;
    }

    protected final void setState(State newState) {
        // Setting the same state twice notifies nobody.
        if (newState != state) {
            state = newState;
            for (RemoteEventListener listener : listeners) {
                listener.onStateChanged(newState);
            }
        }
    }

    /** Takes what the screen reports and tells the listeners what changed. */
    protected final void update(RemotePlayerState newPlayerState, List<String> newQueue, int newIndex,
            long newPosition) {
        // Read before the fields change, to tell whether the current video moved.
        String oldVideoId = getCurrentVideoId();
        // The queue counts as changed when its contents or the index differ, so moving within the
        // same queue still calls onQueueChanged.
        boolean queueChanged = !newQueue.equals(queue) || newIndex != index;
        boolean playerChanged = newPlayerState != playerState;
        position = newPosition;
        positionTime = System.currentTimeMillis();
        playerState = newPlayerState;
        // Copied, so the stored queue does not follow later changes to the caller's list.
        queue = new ArrayList<String>(newQueue);
        index = newIndex;
        String videoId = getCurrentVideoId();
        if (queueChanged) {
            for (RemoteEventListener listener : listeners) {
                listener.onQueueChanged(queue);
            }
        }
        // Listeners hear the player when its state changed or a different non-null video became
        // current. Going to no video in the same state goes unheard, and a position change alone
        // is never reported.
        if (playerChanged || (videoId != null && !videoId.equals(oldVideoId))) {
            for (RemoteEventListener listener : listeners) {
                listener.onPlayerStateChanged(newPlayerState, videoId);
            }
        }
    }

    /** The session with the screen is over: nothing is on it for this app any more. */
    protected final void endSession() {
        // The player and queue are reset first, then the state becomes OFFLINE, then listeners
        // hear that the session ended.
        update(RemotePlayerState.UNSTARTED, Collections.<String>emptyList(), -1, 0);
        setState(State.OFFLINE);
        for (RemoteEventListener listener : listeners) {
            listener.onSessionEnded();
        }
    }
}
