/*
 * Callback that receives an initialization result through its single method.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import com.norderex.flashback4dot5dot17.player.YouTubeInitializationResult;

public abstract interface PlayerLifecycleListener {

    public abstract void onResult(YouTubeInitializationResult result);
}
