package com.norderex.flashback4dot5dot17.app.prefetch;

import com.norderex.flashback4dot5dot17.core.transfer.Transfer;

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

    /** COMPLETED for a prefetched video, else null: no transfer of it is known. */
    public Transfer.Status getStatus(String videoId) {
        return isPrefetched(videoId) ? Transfer.Status.COMPLETED : null;
    }

    /** Whether videos are being prefetched: while some are, unfinished ones show their progress. */
    public boolean isPrefetchEnabled() {
        return !prefetched.isEmpty();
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
