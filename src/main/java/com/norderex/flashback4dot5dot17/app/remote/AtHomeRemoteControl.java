/*
 * Plays through the broker of the AtHomeScreen it was connected with. The device reports nothing
 * back, so this class records its own commands through update as a one-video queue at index 0.
 * connect moves straight to CONNECTED, and disconnect clears the screen and ends the session. The
 * commands that use the screen expect connect to have run first.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client.Feature;
import com.norderex.flashback4dot5dot17.core.model.SubtitleTrack;

import java.util.Collections;

/**
 * Plays one video at a time on a home-device place's media device, through its broker.
 */
public final class AtHomeRemoteControl extends RemoteControl {
    private AtHomeScreen screen;

    @Override
    public AtHomeScreen getScreen() {
        return screen;
    }

    @Override
    public void connect(RemoteScreenInfo screenInfo, String videoId, int position,
            SubtitleTrack subtitleTrack, Feature feature) {
        screen = (AtHomeScreen) screenInfo;
        setState(State.CONNECTED);
        // An empty id only connects: nothing plays and the queue stays as it was.
        if (videoId.length() > 0) {
            playAt(videoId, position);
        }
    }

    @Override
    public void disconnect(boolean notifyScreen) {
        screen = null;
        endSession();
    }

    @Override
    public void stop() {
        screen.broker.stopVideo();
        // Empties the queue and sets index -1, so getCurrentVideoId becomes null and play and
        // pause do nothing until another video is played.
        update(RemotePlayerState.UNSTARTED, Collections.<String>emptyList(), -1, 0);
    }

    @Override
    public void play() {
        setPlaying(true);
    }

    @Override
    public void pause() {
        setPlaying(false);
    }

    /** The device plays one video: there is no other to go to. */
    @Override
    public void next() {
    }

    @Override
    public void previous() {
    }

    /** The device has no queue page of its own: the notification offers none. */
    @Override
    public boolean hasQueue() {
        return false;
    }

    @Override
    public void playVideo(String videoId, Feature feature) {
        playAt(videoId, 0);
    }

    private void playAt(String videoId, int position) {
        screen.broker.playVideo(videoId, position);
        // For example, playAt("x", 5000) makes the queue [x], the index 0 and the position 5000,
        // and getPosition counts on from 5000 ms while PLAYING.
        update(RemotePlayerState.PLAYING, Collections.singletonList(videoId), 0, position);
    }

    private void setPlaying(boolean playing) {
        // With no current video there is nothing on the device to pause or resume.
        if (getCurrentVideoId() != null) {
            screen.broker.setPlaying(playing);
            // getPosition() is evaluated before update runs. On pause this freezes the counted
            // position; on play counting restarts from it.
            update(playing ? RemotePlayerState.PLAYING : RemotePlayerState.PAUSED, getQueue(), 0,
                    getPosition());
        }
    }
}
