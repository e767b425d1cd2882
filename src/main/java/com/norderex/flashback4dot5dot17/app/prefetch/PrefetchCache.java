/*
 * Tracks the prefetched video ids in memory and keeps each video's stream as a file named by its
 * id. The set is seeded at construction from the file names already in the directory. After that,
 * setPrefetched is the only way the set changes. It adds or removes the id, deletes the file on
 * removal, and tells the listeners only when the set really changed.
 */
package com.norderex.flashback4dot5dot17.app.prefetch;

import com.norderex.flashback4dot5dot17.core.transfer.Transfer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps which videos are prefetched to the device, each as a file of its stream in the cache's
 * directory, and tells its listeners when that changes.
 */
public final class PrefetchCache {
    private final File directory;
    /**
     * The ids double as the file names under the directory.
     */
    private final Set<String> prefetched = new HashSet<String>();
    private final List<PrefetchListener> listeners = new ArrayList<PrefetchListener>();

    /** The streams already in the directory count as prefetched. */
    public PrefetchCache(File directory) {
        this.directory = directory;
        directory.mkdirs();
        // Every file name in the directory is read as a video id.
        for (String videoId : directory.list()) {
            prefetched.add(videoId);
        }
    }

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

    /** The ids of the prefetched videos. */
    public List<String> getPrefetchedIds() {
        // Returns a copy, so a caller may call setPrefetched while iterating it, as
        // PrefetchService does.
        return new ArrayList<String>(prefetched);
    }

    /** Where the video's stream is kept. */
    public File getFile(String videoId) {
        return new File(directory, videoId);
    }

    /** A video that is no longer prefetched loses its stream's file. */
    public void setPrefetched(String videoId, boolean isPrefetched) {
        // Set.add and Set.remove return false when the id is already in or already out, so a
        // repeated call notifies nobody.
        boolean changed = isPrefetched ? prefetched.add(videoId) : prefetched.remove(videoId);
        // The file is deleted even when the id was not in the set.
        if (!isPrefetched) {
            getFile(videoId).delete();
        }
        if (changed) {
            // Iterates a copy so a listener may add or remove listeners during the call.
            for (PrefetchListener listener : new ArrayList<PrefetchListener>(listeners)) {
                listener.onPrefetchUpdated();
            }
        }
    }
}
