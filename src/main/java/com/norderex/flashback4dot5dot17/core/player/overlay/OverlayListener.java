/*
 * Callback an overlay uses to report that it has stopped.
 */
package com.norderex.flashback4dot5dot17.core.player.overlay;

/**
 * Told by an overlay when it stops. It throws no checked exception, so a local target can call it
 * directly.
 */
public interface OverlayListener {

    void stop();
}
