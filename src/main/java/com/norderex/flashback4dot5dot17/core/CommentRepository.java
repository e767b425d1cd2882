/*
 * Logs a failed request's exception, with its stack trace, through L.error under the message
 * "Request failed".
 */
package com.norderex.flashback4dot5dot17.core;

/**
 * Where the screens report the errors of their requests; the reports go to the app's log.
 */
public final class CommentRepository {

    public void reportError(Exception exception) {
        L.error("Request failed", exception);
    }
}
