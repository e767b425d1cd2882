/*
 * Filters a feed of events so that each playable video appears at most once and each event group
 * contributes at most one item. Seen group ids and video ids are remembered across calls until
 * reset clears both sets. accept is the Predicate entry point and casts its argument to Event.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import com.norderex.flashback4dot5dot17.core.model.Event;
import com.norderex.flashback4dot5dot17.core.utils.Predicate;

import java.util.HashSet;
import java.util.Set;

public final class DuplicateVideoFilter implements Predicate {
    private final Set seenGroupIds;
    private final Set seenVideoIds;

    @Override
    public final boolean accept(Object item) {
        return this.acceptEvent((Event) item);
    }

    public DuplicateVideoFilter() {
        this.seenGroupIds = new HashSet<>();
        this.seenVideoIds = new HashSet<>();
    }

    public final void reset() {
        this.seenGroupIds.clear();
        this.seenVideoIds.clear();
    }

    // Accepts a playable video event once per group and once per video
    public final boolean acceptEvent(Event event) {
        if (event.action != null && event.targetIsVideo()) {
            // A null groupId never blocks acceptance, but null is still added to the group set, so
            // later null-group events are checked only by video id.
            if (PlayableVideoFilter.isPlayable(event.targetVideo)
                    && (event.groupId == null || !this.seenGroupIds
                    .contains(event.groupId))
                    && !this.seenVideoIds.contains(event.targetVideo.id)) {
                this.seenGroupIds.add(event.groupId);
                this.seenVideoIds.add(event.targetVideo.id);
                return true;
            }
        }

        return false;
    }
}
