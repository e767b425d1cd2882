/*
 * Calls that a local playback view takes: hide it, start or stop it, and size it to the video.
 */
package com.norderex.flashback4dot5dot17.api.jar;

/**
 * Local playback surface that the surface client adapter drives on its handler's thread.
 */
public interface PlaybackEventTarget {

    void hide();

    void start();

    void stop();

    void setVideoSize(int width, int height);
}
