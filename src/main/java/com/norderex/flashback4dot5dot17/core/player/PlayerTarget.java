/*
 * Player UI surface: it takes a listener and shows or hides its controls.
 */
package com.norderex.flashback4dot5dot17.core.player;

/**
 * Local player UI that the player client adapter drives on its handler's thread.
 */
public interface PlayerTarget {

    void setListener(PlayerListener listener);

    void setControlsVisible(boolean visible);
}
