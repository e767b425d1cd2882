/*
 * A single callback that PrefetchCache.setPrefetched calls when its set of ids actually changes.
 */
package com.norderex.flashback4dot5dot17.app.prefetch;

/**
 * Told when the set of prefetched videos changes.
 */
public interface PrefetchListener {
    void onPrefetchUpdated();
}
