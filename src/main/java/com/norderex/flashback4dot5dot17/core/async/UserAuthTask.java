/*
 * Forwards each sign-in outcome to the target callback unless cancel() has been called first. Pass
 * the task to UserAuthorizer in place of the target to make a sign-in something the caller can
 * abandon.
 */
package com.norderex.flashback4dot5dot17.core.async;

import com.norderex.flashback4dot5dot17.core.model.UserAuth;

/**
 * A sign-in that can be cancelled: after cancel() its outcome is dropped.
 */
public final class UserAuthTask extends AuthCallback {
    private final AuthCallback target;
    private boolean canceled;

    /**
     * The target's protected methods can be called from here because AuthCallback is in the same
     * package.
     */
    public UserAuthTask(AuthCallback target) {
        this.target = target;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    @Override
    protected void onAuthenticated(UserAuth userAuth) {
        if (!canceled) {
            target.onAuthenticated(userAuth);
        }
    }

    @Override
    protected void onNotAuthenticated() {
        if (!canceled) {
            target.onNotAuthenticated();
        }
    }

    @Override
    protected void onAuthenticationError(String message, Exception exception) {
        if (!canceled) {
            target.onAuthenticationError(message, exception);
        }
    }
}
