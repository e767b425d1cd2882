/*
 * Draws channel store rows and runs the subscribe button's round trip. A tap reads the row's
 * state, sets it to WORKING, asks for sign-in and then loads the channel's full profile;
 * ProfileRequestCallback and UnsubscribeCallback, each handed this instance, carry the request on.
 * setSubscribed and setUnsubscribed settle the row by updating the state map (keyed by username),
 * the edit URI map (keyed by selfUri) and the button together. If sign-in fails or is refused,
 * restore puts the row back to the state it had before the tap. The row listener sends channel
 * taps to Navigation and subscription changes to SubscriptionOperations.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.app.ui.SubscribeHelper;
import com.norderex.flashback4dot5dot17.app.ui.SubscriptionOperations;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.async.AuthCallback;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.model.Subscription;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.model.UserProfile;

import java.util.HashMap;
import java.util.Map;

/**
 * A channel store row: the channel's name in title, and its subscribe button; a tap on the name or
 * the avatar opens the channel. The button subscribes or unsubscribes the signed-in user once the
 * channel's full profile is read, and the subscription operations hear of the change.
 */
public final class ChannelStoreItemRendererFactory extends RendererFactory {
    /** A row's subscription state. */
    public enum State {
        SUBSCRIBED,
        UNSUBSCRIBED,
        /**
         * Shown while a subscribe or unsubscribe started by the button is waiting on sign-in or on
         * the server.
         */
        WORKING
    }

    /** Told of what a row does: its channel tapped, its subscription changed. */
    public interface RowListener {
        void onProfileClicked(Uri channelUri);

        void onSubscribed(Subscription subscription);

        void onUnsubscribed(Uri channelUri);

        /**
         * The state is a string. Only the text of State.SUBSCRIBED counts as subscribed; any other
         * value, null included, unsubscribes.
         */
        void onSubscriptionStateChanged(Uri channelUri, String state);
    }

    /**
     * These fields are package-visible, so the classes of this package that are handed this
     * instance can read them.
     */
    final Navigation navigation;
    final Context context;
    final Activity activity;
    final UserAuthorizer userAuthorizer;
    final GDataService subscriptionClient;
    final SubscribeHelper.ErrorHelper errorHelper;
    final RowListener subscriptionListener;
    final RowListener profileClickListener;
    /** The edit URIs of the user's subscriptions, by the channel's selfUri. */
    final Map<Uri, Uri> subscriptionEditUris = new HashMap<Uri, Uri>();
    /** The rows' states by channel name; a channel not in it is not subscribed to. */
    private final Map<String, State> states = new HashMap<String, State>();

    public ChannelStoreItemRendererFactory(Context context, Analytics analytics, GDataService gdataService, UserAuthorizer userAuthorizer, YouTubeApplication application, final Navigation navigation, CommentRepository commentRepository, final SubscriptionOperations subscriptionOperations, Activity activity) {
        this.navigation = navigation;
        this.context = context;
        this.activity = activity;
        this.userAuthorizer = userAuthorizer;
        this.subscriptionClient = gdataService;
        this.errorHelper = new SubscribeHelper.ErrorHelper(activity, commentRepository);
        RowListener listener = new RowListener() {
            @Override
            public void onProfileClicked(Uri channelUri) {
                // The channel is opened by the last path segment of its URI; a URI ending in
                // /users/abc opens "abc".
                navigation.openChannel(channelUri.getLastPathSegment());
            }

            @Override
            public void onSubscribed(Subscription subscription) {
                subscriptionOperations.onSubscribed(subscription);
            }

            @Override
            public void onUnsubscribed(Uri channelUri) {
                subscriptionOperations.unsubscribe(channelUri);
            }

            @Override
            public void onSubscriptionStateChanged(Uri channelUri, String state) {
                if (State.SUBSCRIBED.toString().equals(state)) {
                    // The last path segment serves as the channel's name, the same way as in
                    // onProfileClicked.
                    subscriptionOperations.subscribeAs(channelUri, channelUri.getLastPathSegment());
                } else {
                    subscriptionOperations.unsubscribe(channelUri);
                }
            }
        };
        // One listener object fills both roles.
        this.subscriptionListener = listener;
        this.profileClickListener = listener;
    }

    @Override
    public final ItemBinder createViewHolder(final View view, ViewGroup parent) {
        final TextView title = (TextView) view.findViewById(R.id.title);
        final View avatar = view.findViewById(R.id.channel_avatar);
        final TextView button = (TextView) view.findViewById(R.id.subscribe_button);
        // One SubscriptionTarget per view holder, reused on every bind, so it follows the row view
        // rather than one channel.
        final SubscriptionTarget target = new SubscriptionTarget(button);
        // One click listener made per holder serves the title and the avatar. The profile goes
        // into both views' tags on each bind, so the current channel can be found from the clicked
        // view.
        ProfileClickListener profileClick = new ProfileClickListener(this);
        title.setOnClickListener(profileClick);
        avatar.setOnClickListener(profileClick);
        return new ItemBinder() {
            @Override
            public View bindView(int index, Object item) {
                final UserProfile profile = (UserProfile) item;
                title.setText(profile.username);
                title.setTag(profile);
                avatar.setTag(profile);
                // A channel missing from the map shows as UNSUBSCRIBED.
                target.setState(getState(profile.username));
                // A new listener on each bind, so a tap acts on the profile the row shows now, not
                // one from an earlier bind.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggle(target, profile);
                    }
                });
                return view;
            }
        };
    }

    /** The subscription state that rows of the channel show. */
    public void setState(String username, boolean subscribed) {
        // Only the map changes; rows already on screen show it after they bind again, which
        // ChannelStoreAdapter triggers.
        states.put(username, subscribed ? State.SUBSCRIBED : State.UNSUBSCRIBED);
    }

    State getState(String username) {
        State state = states.get(username);
        return state == null ? State.UNSUBSCRIBED : state;
    }

    /** Reads the channel's full profile once signed in; ProfileRequestCallback goes on from there. */
    private void toggle(final SubscriptionTarget target, final UserProfile profile) {
        // The direction is fixed before the row is marked WORKING. For example, a row showing
        // SUBSCRIBED gives subscribe == false, which leads to an unsubscribe.
        final boolean subscribe = getState(profile.username) != State.SUBSCRIBED;
        // Both the map and the button show WORKING, so a row that binds again while the request
        // runs shows it too.
        states.put(profile.username, State.WORKING);
        target.setState(State.WORKING);
        userAuthorizer.authorizeFromActivity(activity, new AuthCallback() {
            @Override
            protected void onAuthenticated(UserAuth userAuth) {
                subscriptionClient.loadProfileByUsername(profile.username, AsyncCallbacks.forActivity(activity,
                        new ProfileRequestCallback(ChannelStoreItemRendererFactory.this, userAuth, profile, target, subscribe)));
            }

            @Override
            protected void onNotAuthenticated() {
                // Sign-in was not given, so the row goes back to where it was before the tap.
                restore(target, profile, subscribe);
            }

            @Override
            protected void onAuthenticationError(String message, Exception exception) {
                errorHelper.showError(exception);
                restore(target, profile, subscribe);
            }
        });
    }

    private void restore(SubscriptionTarget target, UserProfile profile, boolean subscribe) {
        // subscribe is true when the row was unsubscribed before the tap, so that is the state it
        // goes back to.
        if (subscribe) {
            setUnsubscribed(target, profile);
        } else {
            // A null edit URI here leaves any stored URI in place, since setSubscribed only writes
            // non-null ones.
            setSubscribed(target, profile, null);
        }
    }

    /** Deletes the subscription at the edit URI; UnsubscribeCallback settles the row. */
    void unsubscribe(SubscriptionTarget target, UserProfile rowProfile, UserProfile channelProfile, Uri editUri, UserAuth userAuth) {
        subscriptionClient.deleteUriAuthed(editUri, userAuth, AsyncCallbacks.forActivity(activity,
                new UnsubscribeCallback(this, target, rowProfile, channelProfile)));
    }

    /** A null edit URI keeps none: a later unsubscribe looks the subscription up first. */
    void setSubscribed(SubscriptionTarget target, UserProfile profile, Uri editUri) {
        // States are keyed by username and edit URIs by selfUri, so both fields of the profile
        // must be set.
        states.put(profile.username, State.SUBSCRIBED);
        if (editUri != null) {
            subscriptionEditUris.put(profile.selfUri, editUri);
        }
        target.setState(State.SUBSCRIBED);
    }

    void setUnsubscribed(SubscriptionTarget target, UserProfile profile) {
        states.put(profile.username, State.UNSUBSCRIBED);
        // Dropping the edit URI means a later unsubscribe needs the subscription found again.
        subscriptionEditUris.remove(profile.selfUri);
        target.setState(State.UNSUBSCRIBED);
    }
}
