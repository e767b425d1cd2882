/*
 * Models one activity event and sorts its action: targetIsVideo decides whether target names a
 * video or a user.
 */
package com.norderex.flashback4dot5dot17.core.model;

import android.net.Uri;

/**
 * An activity feed event: a subject (user) did an action on a target (a video or a user).
 */
public final class Event {

    /** What the subject did. */
    public enum Action {
        FRIEND_ADDED,
        VIDEO_UPLOADED,
        VIDEO_LIKED,
        VIDEO_FAVORITED,
        VIDEO_COMMENTED,
        VIDEO_ADDED_TO_PLAYLIST,
        VIDEO_RECOMMENDED,
        VIDEO_SHARED,
        BULLETIN_POSTED,
        USER_SUBSCRIPTION_ADDED
    }

    public Action action;
    /** Username of the user who acted. */
    public String subject;
    public Uri subjectUri;
    /** The video id when targetIsVideo(), else the target user's username. */
    public String target;
    public Video targetVideo;
    /** Events of one group share this id; may be null. */
    public String groupId;

    /** True for actions on a video; false for actions on a user and for a null action. */
    public boolean targetIsVideo() {
        if (action == null) {
            return false;
        }
        // The seven VIDEO_ actions target a video. FRIEND_ADDED, BULLETIN_POSTED and
        // USER_SUBSCRIPTION_ADDED fall to default, so for a friend add this returns false and
        // target is a username. A newly added Action constant also returns false until it is
        // listed here.
        switch (action) {
            case VIDEO_UPLOADED:
            case VIDEO_LIKED:
            case VIDEO_FAVORITED:
            case VIDEO_COMMENTED:
            case VIDEO_ADDED_TO_PLAYLIST:
            case VIDEO_RECOMMENDED:
            case VIDEO_SHARED:
                return true;
            default:
                return false;
        }
    }
}
