/*
 * Runnable that carries a resolved UserAuth to a watch fragment's onUserAuthReady, so that call
 * can be posted and run later on whichever thread executes it.
 */
package com.norderex.flashback4dot5dot17.app.fragments;

import com.norderex.flashback4dot5dot17.core.model.UserAuth;

final class UserAuthRunnable implements Runnable {
    final AbstractWatchFragment fragment;
    final UserAuth userAuth;

    UserAuthRunnable(AbstractWatchFragment fragment, UserAuth userAuth) {
        this.fragment = fragment;
        this.userAuth = userAuth;
    }

    @Override
    public void run() {
        fragment.onUserAuthReady(userAuth);
    }
}
