package com.norderex.flashback4dot5dot17.app.remote;

/**
 * Receives the remote's new volume; YouTubeTvVolumeListener copies it onto the screen route.
 */
public interface VolumeListener {

    void onVolumeChanged(int volume);

}
