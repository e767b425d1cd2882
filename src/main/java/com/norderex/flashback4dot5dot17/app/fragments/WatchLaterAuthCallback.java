/*
 * Finishes authorization for WatchLaterFragment. An authenticated account is stored on the
 * fragment, and that account's watch later request goes to pagedController. Authentication errors
 * and the not-authenticated case do nothing, so the list keeps what it shows.
 */
package com.norderex.flashback4dot5dot17.app.fragments;

import com.norderex.flashback4dot5dot17.core.async.AuthCallback;
import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;

final class WatchLaterAuthCallback extends AuthCallback {
    final WatchLaterFragment fragment;

    WatchLaterAuthCallback(WatchLaterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void onAuthenticated(UserAuth userAuth) {
        // Stored before loading, because RemoveWatchLaterListener reads fragment.userAuth for
        // deletes and onStart reuses it on the next start.
        this.fragment.userAuth = userAuth;
        this.fragment.pagedController.load(new GDataRequest[]{this.fragment.dataClient.getRequestFactory().getWatchLaterRequest(userAuth)});
    }

    @Override
    protected final void onAuthenticationError(String message, Exception exception) {
    }

    @Override
    protected final void onNotAuthenticated() {
    }
}
