/*
 * Routes the three outcomes of a playlist sign-in to the watch fragment; only onAuthenticated
 * passes on a real account.
 */
package com.norderex.flashback4dot5dot17.app.fragments;

import com.norderex.flashback4dot5dot17.core.L;
import com.norderex.flashback4dot5dot17.core.async.AuthCallback;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;

/**
 * Resolves the account for a playlist request. When the fragment requires authentication, any
 * failure dismisses the watch screen. Otherwise the playlist continues with a null account.
 */
final class WatchPlaylistAuthCallback extends AuthCallback {
    /**
     * Its isAuthRequired flag picks the branch, and its activity dismisses the watch screen.
     */
    final AbstractWatchFragment fragment;

    WatchPlaylistAuthCallback(AbstractWatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void onAuthenticated(UserAuth userAuth) {
        fragment.onPlaylistAuth(userAuth);
    }

    @Override
    protected final void onAuthenticationError(String message, Exception exception) {
        // Only the required case logs the error. The optional case continues silently without an
        // account.
        if (fragment.isAuthRequired()) {
            L.error("error authenticating for playlist request", exception);
            fragment.activity.dismissWatch(true);
            return;
        }
        fragment.onPlaylistAuth(null);
    }

    @Override
    protected final void onNotAuthenticated() {
        // Takes the same branches as an error, but without logging, for the case where no user is
        // signed in.
        if (fragment.isAuthRequired()) {
            fragment.activity.dismissWatch(true);
            return;
        }
        fragment.onPlaylistAuth(null);
    }
}
