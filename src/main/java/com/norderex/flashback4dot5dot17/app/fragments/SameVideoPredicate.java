package com.norderex.flashback4dot5dot17.app.fragments;

import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.utils.Predicate;

/**
 * Predicate to test if an item in the adapter represents the same video as
 * this task.
 */
final class SameVideoPredicate implements Predicate {

    final RemoveVideoCallback removeTask;

    SameVideoPredicate(RemoveVideoCallback removeTask) {
        this.removeTask = removeTask;
    }

    /**
     * Adapter items are matched by editUri, the same URI used for the removal request. Items
     * without an editUri never match.
     */
    @Override
    public final boolean accept(Object test) {
        Video testVideo = (Video) test;
        return testVideo != null
            && testVideo.editUri != null
            && testVideo.editUri.equals(removeTask.video.editUri);
    }
}
