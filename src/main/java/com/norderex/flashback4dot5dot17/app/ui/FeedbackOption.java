/*
 * Holds the title and subtitle string resource ids for one row of the feedback dialog.
 */
package com.norderex.flashback4dot5dot17.app.ui;

final class FeedbackOption {
    public int titleRes;
    public int subtitleRes;

    FeedbackOption(int titleRes, int subtitleRes) {
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
    }
}
