/*
 * Drives a subscribe button. setProfile names the channel, and refresh looks its status up after
 * sign-in. toggle captures the current status and hands a subscribe or unsubscribe callback to the
 * authorizer. Every change goes through setStatus, which tells the listener and remembers the last
 * SUBSCRIBED or NOT_SUBSCRIBED as the settled status, and onRequestFailed restores that settled
 * status.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.async.AuthCallback;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.model.Subscription;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.model.UserProfile;

/**
 * The signed-in user's subscription to one channel: looks its status up, and toggles it
 * (subscribe, or unsubscribe through the subscription's edit URI). Each change of status goes to
 * the listener; WORKING while a request runs.
 */
public final class SubscribeHelper {
    public enum SubscriptionStatus {
        SUBSCRIBED,
        NOT_SUBSCRIBED,
        ERROR,
        WORKING
    }

    final Activity activity;
    final Analytics analytics;
    final UserAuthorizer authorizer;
    final GDataService gDataClient;
    /** The activity, whose referrer goes with the tracked actions. */
    final Activity referrerActivity;
    final String eventSource;
    final ErrorHelper errorHelper;
    private final SubscriptionStatusListener listener;
    UserAuth userAuth;
    UserProfile channel;
    Object pendingRequest;
    Uri editUri;
    Subscription subscription;
    /**
     * Starts as WORKING, which blocks toggle until the first lookup or callback settles the
     * status.
     */
    SubscriptionStatus status = SubscriptionStatus.WORKING;
    /** The status before the running request, which a failed request returns to. */
    private SubscriptionStatus settled = SubscriptionStatus.NOT_SUBSCRIBED;

    public SubscribeHelper(Activity activity, Analytics analytics, UserAuthorizer authorizer,
            GDataService gDataClient, CommentRepository commentRepository, SubscriptionStatusListener listener,
            String eventSource) {
        this.activity = activity;
        this.analytics = analytics;
        this.authorizer = authorizer;
        this.gDataClient = gDataClient;
        this.referrerActivity = activity;
        this.listener = listener;
        this.eventSource = eventSource;
        this.errorHelper = new ErrorHelper(activity, commentRepository);
    }

    /** The channel whose subscription this is; its status is looked up. */
    public void setProfile(UserProfile profile) {
        this.channel = profile;
        // Clearing editUri and subscription keeps the previous channel's subscription from being
        // edited for this one.
        this.editUri = null;
        this.subscription = null;
        refresh();
    }

    /** Looks the subscription up again; without a signed-in user there is none. */
    public void refresh() {
        // refresh needs a channel, because onAuthenticated reads channel.username, so setProfile
        // must come first.
        setStatus(SubscriptionStatus.WORKING);
        authorizer.authorizeFromActivity(activity, new AuthCallback() {
            @Override
            protected void onAuthenticated(UserAuth auth) {
                // Kept for the later subscribe and unsubscribe requests; the lookup's answer goes
                // to the status callback.
                userAuth = auth;
                gDataClient.loadSubscription(auth, channel.username, AsyncCallbacks.forActivity(
                        activity, new SubscribeStatusCallback(SubscribeHelper.this)));
            }

            @Override
            protected void onNotAuthenticated() {
                // Without a signed-in user, the channel counts as not subscribed.
                setStatus(SubscriptionStatus.NOT_SUBSCRIBED);
            }

            @Override
            protected void onAuthenticationError(String account, Exception exception) {
                setStatus(SubscriptionStatus.ERROR);
            }
        });
    }

    /** Subscribes, or unsubscribes when subscribed; nothing while a request runs. */
    public void toggle() {
        // ERROR is not blocked here, and since it is not SUBSCRIBED, a toggle from ERROR always
        // subscribes.
        if (channel == null || status == SubscriptionStatus.WORKING) {
            return;
        }
        // Read before setStatus below, which overwrites status with WORKING.
        boolean subscribed = status == SubscriptionStatus.SUBSCRIBED;
        setStatus(SubscriptionStatus.WORKING);
        AuthCallback callback = subscribed ? new ToggleSubscriptionCallback(this)
                : new SubscribeAuthCallback(this);
        // The same callback is recorded as the pending request and is what the authorizer calls
        // after sign-in.
        setPendingRequest(callback);
        authorizer.authorizeFromActivity(activity, callback);
    }

    public SubscriptionStatus getStatus() {
        return status;
    }

    /** A toggle is possible: a channel is known and no request runs. */
    public boolean isEnabled() {
        // Matches the guard in toggle, so a button enabled by this will act; ERROR counts as
        // enabled.
        return channel != null && status != SubscriptionStatus.WORKING;
    }

    /** The subscribe button's text for the status. */
    public String getStatusLabel() {
        // Every status other than SUBSCRIBED, including WORKING and ERROR, shows the subscribe
        // text.
        return activity.getString(status == SubscriptionStatus.SUBSCRIBED ? R.string.subscribed : R.string.subscribe);
    }

    public Subscription getSubscription() {
        return subscription;
    }

    static void trackAction(Analytics analytics, String eventSource, Uri referrer,
            boolean unsubscribe) {
        // The label is the event source alone when there is no referrer; otherwise it is the
        // source, a space and the referrer, so source s and referrer r give "s r".
        analytics.trackEvent(unsubscribe ? "Unsubscribe" : "Subscribe",
                referrer == null ? eventSource : eventSource + " " + referrer);
    }

    void setPendingRequest(Object request) {
        pendingRequest = request;
    }

    void onRequestFailed() {
        // Goes back to the last settled status: SUBSCRIBED, then toggle and WORKING, then a
        // failure gives SUBSCRIBED again. Before anything has settled, it gives NOT_SUBSCRIBED.
        setStatus(settled);
    }

    void setStatus(SubscriptionStatus status) {
        this.status = status;
        notifyStatusChanged();
    }

    void notifyStatusChanged() {
        // WORKING and ERROR are passing states and are never recorded as settled.
        if (status == SubscriptionStatus.SUBSCRIBED
                || status == SubscriptionStatus.NOT_SUBSCRIBED) {
            settled = status;
        }
        // The listener hears every call, even when the status repeats.
        listener.onStatusChanged(status);
    }

    /** Tells the user what went wrong with a subscription (here and in the channel store's rows). */
    public static final class ErrorHelper {
        private final Activity activity;
        private final CommentRepository repository;

        public ErrorHelper(Activity activity, CommentRepository repository) {
            this.activity = activity;
            this.repository = repository;
        }

        public void showError(Exception exception) {
            // The exception is reported, but the user always sees the same subscription message
            // whatever it was.
            repository.reportError(exception);
            showMessage(R.string.error_subscription);
        }

        void showMessage(int messageId) {
            Toast.makeText(activity, messageId, Toast.LENGTH_LONG).show();
        }
    }
}
