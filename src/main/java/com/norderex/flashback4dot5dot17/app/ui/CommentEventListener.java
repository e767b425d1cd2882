/*
 * Three calls for one post: showWaitHint first, then onCommentPosted on success or resetHint on
 * failure.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import com.norderex.flashback4dot5dot17.core.model.Comment;

/**
 * Told by PlayerState how posting a comment goes.
 */
public interface CommentEventListener {
    void showWaitHint();

    void onCommentPosted(Comment comment);

    void resetHint();
}
