/*
 * ServicePlayerView reports SUCCESS on connecting and SERVICE_MISSING when its bind fails.
 */
package com.norderex.flashback4dot5dot17.player;

/**
 * How a player's initialization ended.
 */
public enum YouTubeInitializationResult {
    SUCCESS,
    INTERNAL_ERROR,
    SERVICE_MISSING
}
