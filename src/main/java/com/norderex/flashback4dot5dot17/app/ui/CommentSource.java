/*
 * Implemented by PlayerState, which builds a new compose row on each call.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import com.norderex.flashback4dot5dot17.app.adapter.AddCommentOutline;

/**
 * Gives the watch list the row where a comment is written.
 */
public interface CommentSource {
    AddCommentOutline getAddCommentOutline();
}
