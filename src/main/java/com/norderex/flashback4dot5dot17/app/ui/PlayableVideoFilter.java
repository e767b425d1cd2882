/*
 * Predicate that keeps videos that can be played, including live streams still processing.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.model.Video.State;
import com.norderex.flashback4dot5dot17.core.utils.Predicate;

public final class PlayableVideoFilter implements Predicate {
    @Override
    public final boolean accept(Object item) {
        // The item is cast to Video, so a non-Video item throws ClassCastException.
        return isPlayable((Video) item);
    }

    public static boolean isPlayable(Video video) {
        // The cases resolve as follows. Null gives false. PLAYABLE gives true. PROCESSING with
        // isLive() true gives true. PROCESSING that is not live gives false. Any other state gives
        // false.
        return !(video == null || (video.state != State.PLAYABLE && (video.state != State.PROCESSING || !video.isLive())));
    }
}
