/*
 * Handles a subscription lookup whose result is an Optional. A null value means NOT_SUBSCRIBED,
 * while a present Subscription stores its edit URI and object on the helper and means SUBSCRIBED.
 * An error sets ERROR. Unlike the other subscription callbacks, it writes the status field
 * directly and then calls notifyStatusChanged itself.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.Optional;
import com.norderex.flashback4dot5dot17.core.model.Subscription;

final class SubscribeStatusCallback implements AsyncCallback {
    final SubscribeHelper helper;

    SubscribeStatusCallback(SubscribeHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onError(Object request, Exception exception) {
        helper.status = SubscribeHelper.SubscriptionStatus.ERROR;
        helper.notifyStatusChanged();
    }

    @Override
    public final void onSuccess(Object request, Object result) {
        Subscription subscription = (Subscription)((Optional)result).get();
        if (subscription == null) {
            helper.status = SubscribeHelper.SubscriptionStatus.NOT_SUBSCRIBED;
        } else {
            helper.editUri = subscription.editUri;
            helper.subscription = subscription;
            helper.status = SubscribeHelper.SubscriptionStatus.SUBSCRIBED;
        }
        helper.notifyStatusChanged();
    }
}
