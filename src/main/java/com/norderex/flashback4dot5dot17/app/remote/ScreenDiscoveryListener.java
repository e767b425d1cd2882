/*
 * Answers a search for a paired TV screen with the screen found, or with its absence.
 */
package com.norderex.flashback4dot5dot17.app.remote;

/**
 * Hears whether a paired TV screen that was looked for is on.
 */
public interface ScreenDiscoveryListener {
    void onScreenFound(YouTubeTvScreen screen);

    void onScreenNotFound();
}
