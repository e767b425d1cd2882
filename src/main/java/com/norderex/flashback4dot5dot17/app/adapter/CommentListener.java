/*
 * Callbacks a PagedCommentsOutline makes as it loads comment pages: start, retry, a page arriving,
 * the end of the list with or without items, and errors.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

/**
 * Told by a PagedCommentsOutline how its loading goes.
 */
public interface CommentListener {
    /** A page is being loaded. */
    void onLoadStarted();

    /** A page arrived and more may follow. */
    void onLoadSucceeded();

    /** The last request is sent again. */
    void onRetryStarted();

    /** Everything is loaded and there is no item. */
    void onNoComments();

    /** Everything is loaded: no page follows. */
    void onAllLoaded();

    void showError(String message, boolean retry);
}
