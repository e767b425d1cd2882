package com.norderex.flashback4dot5dot17.app.ui;

/**
 * Told when the player's state changes what the info section shows.
 */
public interface InfoVisibilityListener {
    void setInfoVisible(boolean visible);
}
