/*
 * Two callbacks a player sends as it pauses and as it plays again.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.ui;

/**
 * Told when the player pauses and when it plays again.
 */
public interface PauseListener {
    void onPaused();

    void onResumed();
}
