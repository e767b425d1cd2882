/*
 * Gives the current video state: connectControl reads position, subtitle track and feature only
 * when getVideo is non-null and the controller can play that video.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client.Feature;
import com.norderex.flashback4dot5dot17.core.model.SubtitleTrack;
import com.norderex.flashback4dot5dot17.core.model.Video;

public interface PlaybackInfoProvider {
    
    /**
     * May be {@code null}.
     */
    Video getVideo();
    
    int getPosition();

    SubtitleTrack getSubtitleTrack();

    Feature getFeature();
    
}
