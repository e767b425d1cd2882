package com.norderex.flashback4dot5dot17.app.prefetch;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps which videos are prefetched to the device, and tells its listeners when that changes.
 */
public final class PrefetchCache {
    private final Set<String> prefetched = new HashSet<String>();
    private final List<PrefetchListener> listeners = new ArrayList<PrefetchListener>();

    public void addListener(PrefetchListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PrefetchListener listener) {
        listeners.remove(listener);
    }

    public boolean isPrefetched(String videoId) {
        return prefetched.contains(videoId);
    }

    public void setPrefetched(String videoId, boolean isPrefetched) {
        boolean changed = isPrefetched ? prefetched.add(videoId) : prefetched.remove(videoId);
        if (changed) {
            for (PrefetchListener listener : new ArrayList<PrefetchListener>(listeners)) {
                listener.onPrefetchUpdated();
            }
        }
    }
}
