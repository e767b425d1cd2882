/*
 * Callback pair signalling readiness and destruction, each without arguments.
 */
package com.norderex.flashback4dot5dot17.player.internal;

public interface PlayerViewListener {
    public void onReady();

    public void onDestroyed();
}
