package com.norderex.flashback4dot5dot17.core.player;

/**
 * Listener that a PlayerTarget keeps for the player UI. No callbacks on it are used yet.
 */
public interface PlayerListener {
}
