/*
 * Runs the subscribe request once authorization for the user is resolved. On success it stores the
 * credentials on the helper, records the action in analytics and calls addSubscription, with a
 * SubscribeResultCallback bound to the helper's activity. When there is no account or
 * authorization fails, it reports a failed request and clears the pending request, but only if the
 * helper still has one pending; an authorization error is also shown to the user.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.async.AuthCallback;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;

final class SubscribeAuthCallback extends AuthCallback {

    final SubscribeHelper helper;

    SubscribeAuthCallback(SubscribeHelper helper) {
        this.helper = helper;
    }

    @Override
    protected final void onAuthenticated(UserAuth userAuth) {
        helper.userAuth = userAuth;
        // The false flag marks this as the subscribe path; ToggleSubscriptionCallback passes true
        // for unsubscribing.
        SubscribeHelper.trackAction(helper.analytics, helper.eventSource, helper.referrerActivity.getReferrer(), false);
        helper.gDataClient.addSubscription(helper.channel.username, userAuth, AsyncCallbacks.forActivity(helper.activity,
                new SubscribeResultCallback(helper)));
        helper.setPendingRequest(null);
    }

    @Override
    protected final void onNotAuthenticated() {
        if (helper.pendingRequest != null) {
            helper.onRequestFailed();
            helper.setPendingRequest(null);
        }
    }

    @Override
    protected final void onAuthenticationError(String account, Exception exception) {
        if (helper.pendingRequest != null) {
            helper.errorHelper.showError(exception);
            helper.onRequestFailed();
            helper.setPendingRequest(null);
        }
    }

}
