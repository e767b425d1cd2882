/*
 * Callbacks for a scrub: its start, then the time it ends on.
 */
package com.norderex.flashback4dot5dot17.core.player.overlay;

/**
 * Hears the user drag a time bar's scrubber: where the drag ends is the new time.
 */
public interface TimeBarListener {
    void onScrubStart();

    void onScrubStop(int time);
}
