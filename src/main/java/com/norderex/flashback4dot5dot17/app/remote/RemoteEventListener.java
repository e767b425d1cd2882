/*
 * Callbacks for a remote session: queue, title, subtitle and control state changes, player state
 * changes with their video id, and the end of the session.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import com.norderex.flashback4dot5dot17.core.model.SubtitleTrack;

import java.util.List;

public interface RemoteEventListener {
    
    void onQueueChanged(List queue);

    void onTitleChanged(String title);

    void onSubtitleChanged(SubtitleTrack subtitleTrack);

    void onStateChanged(RemoteControl.State state);
    
    void onPlayerStateChanged(RemoteControl.RemotePlayerState playerState, String videoId);
    
    void onSessionEnded();
    
}
