/*
 * Receives whether the user's rating is a like, so it can be shown.
 */
package com.norderex.flashback4dot5dot17.app.ui;

/**
 * Shows the user's accepted rating of the video in the info section.
 */
public interface RatingDisplay {
    void updateRating(boolean liked);
}
