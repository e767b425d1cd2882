/*
 * Abstract receiver for a sign-in outcome. It has one method each for success with a UserAuth, for
 * no account or token, and for failure with a message and an exception.
 */
package com.norderex.flashback4dot5dot17.core.async;

import com.norderex.flashback4dot5dot17.core.model.UserAuth;

/**
 * Receives the outcome of a sign-in: a user, no user, or an error.
 */
public abstract class AuthCallback {
    protected abstract void onAuthenticated(UserAuth userAuth);

    protected abstract void onNotAuthenticated();

    protected abstract void onAuthenticationError(String message, Exception exception);
}
