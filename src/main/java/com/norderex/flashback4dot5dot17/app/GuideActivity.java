/*
 * Hosts a guide list beside a content frame and switches the frame to whatever page an incoming
 * intent describes. onCreate fills the guide with fixed destinations whose Runnables call
 * Navigation, starts an asynchronous fetch of subscribed channels whose names are appended after
 * them, and shows the launch page; since Navigation starts this activity single-top, later page
 * changes arrive through onNewIntent. Layer pages are stored in page, while fragment pages leave
 * it as it was. Subscription changes add or remove guide rows and reach page when it is a
 * ChannelStoreLayer.
 */
package com.norderex.flashback4dot5dot17.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.fragments.ContentFragment;
import com.norderex.flashback4dot5dot17.app.fragments.PhoneWatchFragment;
import com.norderex.flashback4dot5dot17.app.fragments.TabletWatchFragment;
import com.norderex.flashback4dot5dot17.app.fragments.navigation.NavigationDescriptors;
import com.norderex.flashback4dot5dot17.app.fragments.BaseFragment;
import com.norderex.flashback4dot5dot17.app.fragments.PlaylistFragment;
import com.norderex.flashback4dot5dot17.app.fragments.ResultsFragment;
import com.norderex.flashback4dot5dot17.app.fragments.WatchHistoryFragment;
import com.norderex.flashback4dot5dot17.app.fragments.WatchLaterFragment;
import com.norderex.flashback4dot5dot17.app.honeycomb.phone.AccountLayer;
import com.norderex.flashback4dot5dot17.app.honeycomb.phone.ChannelLayer;
import com.norderex.flashback4dot5dot17.app.honeycomb.phone.ChannelStoreLayer;
import com.norderex.flashback4dot5dot17.app.honeycomb.phone.GuideFeedLayer;
import com.norderex.flashback4dot5dot17.app.honeycomb.phone.HomeFeedLayer;
import com.norderex.flashback4dot5dot17.app.honeycomb.phone.Layer;
import com.norderex.flashback4dot5dot17.app.honeycomb.phone.LiveEventsLayer;
import com.norderex.flashback4dot5dot17.app.honeycomb.phone.StandardFeedLayer;
import com.norderex.flashback4dot5dot17.app.honeycomb.phone.UploadsLayer;
import com.norderex.flashback4dot5dot17.app.honeycomb.phone.YouTubeActivity;
import com.norderex.flashback4dot5dot17.app.remote.RemoteControl;
import com.norderex.flashback4dot5dot17.app.ui.FeedFilterPicker;
import com.norderex.flashback4dot5dot17.app.overlay.LoadingOverlay;
import com.norderex.flashback4dot5dot17.app.ui.PageLifecycle;
import com.norderex.flashback4dot5dot17.app.ui.SubscriptionOperations;
import com.norderex.flashback4dot5dot17.app.ui.TutorialView;
import com.norderex.flashback4dot5dot17.core.async.GDataRequestFactory;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.async.AsyncExecutor;
import com.norderex.flashback4dot5dot17.core.async.AuthCallback;
import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.async.HttpFetchTask;
import com.norderex.flashback4dot5dot17.core.converter.ConverterFactory;
import com.norderex.flashback4dot5dot17.core.converter.http.JsonConverter;
import com.norderex.flashback4dot5dot17.core.model.Page;
import com.norderex.flashback4dot5dot17.core.model.Subscription;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.utils.ClientUtils;

/**
 * The launcher: the guide of destinations and subscribed channels beside the page that the intent's
 * descriptor names, the home page when it names none.
 */
public class GuideActivity extends YouTubeActivity
        implements SubscriptionOperations, AdapterView.OnItemClickListener {
    /**
     * Rows of the guide list: the first destinations.size() rows are destination labels, the rest
     * are channel usernames, and onItemClick relies on that split.
     */
    private ArrayAdapter<String> guide;
    /** What each of the guide's first rows opens; the subscribed channels follow them. */
    private final List<Runnable> destinations = new ArrayList<Runnable>();
    /**
     * The current layer page; null until one is shown, e.g. after a launch straight into a watch
     * address, and left unchanged when a fragment page is shown.
     */
    private Layer page;

    /**
     * FLAG_ACTIVITY_SINGLE_TOP makes Android deliver the intent to onNewIntent when a
     * GuideActivity is already on top of the task instead of stacking a new one.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, GuideActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);
        // From the launcher (the home feed), over the activity until the feed's first answer
        // arrives: the feed's adapter releases it.
        if (getIntent().getBundleExtra(Navigation.EXTRA_DESCRIPTOR) == null) {
            ((YouTubeApplication) getApplication()).getObjectRegistry().put(LoadingOverlay.class, new LoadingOverlay(this));
        }
        // The adapter must exist before addDestination runs; the call order fixes positions: 0
        // home, 1 channel store, 2 activity feed, 3 account, 4 watch later, 5 watch history, then
        // standard feeds, then live feeds.
        guide = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        addDestination(R.string.guide_what_to_watch, () -> getNavigation().goHome());
        addDestination(R.string.guide_channel_store, () -> getNavigation().openChannelStore());
        addDestination(R.string.guide_activity_feed, () -> getNavigation().openGuideFeed());
        addDestination(R.string.guide_account, () -> getNavigation().openAccount());
        addDestination(R.string.channel_watch_later, () -> getNavigation().openWatchLater());
        addDestination(R.string.channel_watch_history, () -> getNavigation().openWatchHistory());
        // Labels are read at the same index as the feeds, so each labels array must be at least as
        // long as its feeds array.
        for (int i = 0; i < FeedFilterPicker.standardFeeds.length; i++) {
            // Copied into a local because the lambda cannot capture the changing loop index; each
            // row keeps its own feed.
            GDataRequestFactory.StandardFeed feed = FeedFilterPicker.standardFeeds[i];
            addDestination(FeedFilterPicker.standardFeedLabels[i], () -> getNavigation().openStandardFeed(feed));
        }
        for (int i = 0; i < FeedFilterPicker.liveFeeds.length; i++) {
            GDataRequestFactory.LiveFeed feed = FeedFilterPicker.liveFeeds[i];
            addDestination(FeedFilterPicker.liveFeedLabels[i], () -> getNavigation().openLiveEvents(feed));
        }
        ListView guideView = (ListView) findViewById(R.id.guide);
        guideView.setAdapter(guide);
        guideView.setOnItemClickListener(this);
        // Runs asynchronously; channel rows arrive later and are appended after all destinations,
        // so they never shift a destination's position.
        loadSubscriptions();
        // A launch intent without a descriptor or watch address gives null, which showPage treats
        // as the home page.
        showPage(descriptorOf(getIntent()));
        TutorialView.showOnFirstStart(this);
    }

    private void addDestination(int label, Runnable open) {
        // Label and Runnable are appended together so guide row i and destinations entry i stay
        // aligned; a guide row added elsewhere before the destinations end would misroute clicks.
        guide.add(getString(label));
        destinations.add(open);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent still returns the launch intent; the new page
        // comes only from this intent's descriptor.
        super.onNewIntent(intent);
        showPage(descriptorOf(intent));
    }

    /** The page an intent names: its descriptor, or the watch page of a watch address's video. */
    private static Bundle descriptorOf(Intent intent) {
        // A data URI with a v query parameter wins over any descriptor extra: an address whose
        // query is v=abc becomes a WATCH descriptor with argument abc.
        Uri address = intent.getData();
        if (address != null && address.getQueryParameter("v") != null) {
            return NavigationDescriptors.descriptor(NavigationDescriptors.WATCH, address.getQueryParameter("v"));
        }
        return intent.getBundleExtra(Navigation.EXTRA_DESCRIPTOR);
    }

    /** Shows the page a descriptor names; pages that no screen shows yet leave the current one. */
    private void showPage(Bundle descriptor) {
        // A null descriptor means home; a descriptor without a PAGE entry gives a null name, which
        // matches no branch and leaves the current page.
        String name = descriptor == null ? NavigationDescriptors.HOME
                : descriptor.getString(NavigationDescriptors.PAGE);
        if (NavigationDescriptors.QUEUE.equals(name)) {
            setTitle(R.string.remote_queue_title);
            // The queue page uses only the page name; the rest of the descriptor is not passed on.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new PhoneWatchFragment()).commit();
            return;
        }
        if (NavigationDescriptors.WATCH.equals(name) || NavigationDescriptors.ARTIST.equals(name)) {
            Fragment watch = new TabletWatchFragment();
            // The whole descriptor becomes the fragment's arguments, including the authenticate,
            // feature, playlist and position extras that Navigation adds.
            watch.setArguments(descriptor);
            // Unlike showFragment, this uses an asynchronous commit and sets no title.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, watch).commit();
            return;
        }
        // descriptor is null only for the home page, so the branches below that read descriptor
        // itself never see null there.
        String argument = descriptor == null ? null : descriptor.getString(NavigationDescriptors.ARGUMENT);
        if (NavigationDescriptors.WATCH_LATER.equals(name)) {
            showFragment(new WatchLaterFragment());
            return;
        } else if (NavigationDescriptors.WATCH_HISTORY.equals(name)) {
            showFragment(new WatchHistoryFragment());
            return;
        } else if (NavigationDescriptors.PLAYLIST.equals(name)) {
            // the arguments that PlaylistFragment reads
            Bundle arguments = new Bundle();
            // The argument is the string Navigation.openPlaylist made from the playlist URI;
            // parsing it restores that URI.
            arguments.putParcelable("playlist_uri", Uri.parse(argument));
            // getBoolean gives false when the descriptor lacks the extra.
            arguments.putBoolean("must_authenticate", descriptor.getBoolean(Navigation.EXTRA_AUTHENTICATE));
            PlaylistFragment playlist = new PlaylistFragment();
            playlist.setArguments(arguments);
            showFragment(playlist);
            return;
        } else if (NavigationDescriptors.SEARCH.equals(name)) {
            showFragment(ResultsFragment.create(argument));
            return;
        }
        if (NavigationDescriptors.HOME.equals(name)) {
            page = new HomeFeedLayer(this);
        } else if (NavigationDescriptors.UPLOADS.equals(name)) {
            page = new UploadsLayer(this);
        } else if (NavigationDescriptors.ACCOUNT.equals(name)) {
            page = new AccountLayer(this);
        } else if (NavigationDescriptors.CHANNEL_STORE.equals(name)) {
            // The channel store and channel layers also get this activity as their
            // SubscriptionOperations.
            page = new ChannelStoreLayer(this, this);
        } else if (NavigationDescriptors.CHANNEL.equals(name)) {
            page = new ChannelLayer(this, argument, this);
        } else if (NavigationDescriptors.GUIDE_FEED.equals(name)) {
            page = new GuideFeedLayer(this);
        } else if (NavigationDescriptors.STANDARD_FEED.equals(name)) {
            // The argument is the enum name Navigation stored with feed.name(), so valueOf
            // restores the same constant; a name that matches no constant throws
            // IllegalArgumentException.
            page = new StandardFeedLayer(this, GDataRequestFactory.StandardFeed.valueOf(argument));
        } else if (NavigationDescriptors.LIVE_EVENTS.equals(name)) {
            page = new LiveEventsLayer(this, GDataRequestFactory.LiveFeed.valueOf(argument));
        } else {
            // Unknown names return before page, title or frame change.
            return;
        }
        // page is assigned before the asynchronous commit, so it already holds the new layer when
        // the ContentFragment is attached.
        setTitle(page.getTitle());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new ContentFragment()).commit();
    }

    /** The remote control whose queue the remote control page shows: the TV screen's. */
    public RemoteControl getRemoteQueue() {
        return ((YouTubeApplication) getApplication()).getYouTubeTvRemoteControl();
    }

    /** Shows or hides the guide beside the page. */
    public void showGuide(boolean show) {
        // GONE, unlike INVISIBLE, drops the guide from layout so it takes no space.
        findViewById(R.id.guide).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** A page that is a fragment of its own; the activity takes the fragment's title. */
    private void showFragment(BaseFragment fragment) {
        // commitNow finishes the replacement before the fragment's title is read.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitNow();
        setTitle(fragment.getTitle());
    }

    /** Leaves the watch page for the home page. */
    public void dismissWatch(boolean animate) {
        // animate has no effect here; showPage(null) builds a fresh home layer.
        showPage(null);
    }

    /** The signed-in user's subscribed channels join the guide. */
    private void loadSubscriptions() {
        final YouTubeApplication application = (YouTubeApplication) getApplication();
        // Only the authenticated path fetches; when not signed in, or on an authorization error,
        // the guide keeps just its destinations.
        application.getUserAuthorizer().authorize(new AuthCallback() {
            @Override
            protected void onAuthenticated(UserAuth userAuth) {
                Uri uri = ClientUtils.fromSettings(application, application.getBackgroundExecutor())
                        .uri("users/default/subscriptions");
                // The fetch runs on the background executor, and the result is converted into a
                // Page of Subscription entries.
                AsyncExecutor.wrap(application.getBackgroundExecutor(), new HttpFetchTask(application.getHttpClient(),
                        JsonConverter.REQUEST_CONVERTER, new ConverterFactory().forPage(Subscription.class)))
                        .request(new GDataRequest(uri, userAuth), AsyncCallbacks.forActivity(GuideActivity.this,
                                new AsyncCallback() {
                                    @Override
                                    public void onSuccess(Object request, Object result) {
                                        // Each entry goes through onSubscribed, so usernames
                                        // already in the guide are skipped and an open channel
                                        // store hears of each one.
                                        for (Object subscription : ((Page) result).entries) {
                                            onSubscribed((Subscription) subscription);
                                        }
                                    }

                                    @Override
                                    public void onError(Object request, Exception exception) {
                                        // A failed fetch is only reported; no channel rows are
                                        // added.
                                        application.getCommentRepository().reportError(exception);
                                    }
                                }));
            }

            @Override
            protected void onNotAuthenticated() {
            }

            @Override
            protected void onAuthenticationError(String message, Exception exception) {
            }
        });
    }

    @Override
    public PageLifecycle getPageLifecycle() {
        return page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows below destinations.size() run their destination; later rows are channels whose row
        // text is the username, e.g. with 10 destinations row 10 opens the first channel added.
        if (position < destinations.size()) {
            destinations.get(position).run();
        } else {
            getNavigation().openChannel(guide.getItem(position));
        }
    }

    /** A channel subscribed to joins the guide, and the channel store shows it. */
    @Override
    public void onSubscribed(Subscription subscription) {
        // subscribeAs gets no URI, so it only adds the row; the channel store hears through
        // onSubscriptionChanged instead.
        subscribeAs(null, subscription.username);
        if (page instanceof ChannelStoreLayer) {
            ((ChannelStoreLayer) page).onSubscriptionChanged(subscription);
        }
    }

    @Override
    public void subscribeAs(Uri uri, String username) {
        // getPosition compares with equals and returns -1 when absent, so a username appears once;
        // one that equals a destination label is not added.
        if (guide.getPosition(username) < 0) {
            guide.add(username);
        }
        if (uri != null && page instanceof ChannelStoreLayer) {
            ((ChannelStoreLayer) page).onUriChanged(uri);
        }
    }

    /** A channel subscribed to at the URI joins the guide. */
    @Override
    public void subscribe(Uri uri) {
        // The URI's last path segment is taken as the username, e.g. a URI ending in /xyz adds the
        // row xyz.
        subscribeAs(uri, uri.getLastPathSegment());
    }

    @Override
    public void unsubscribe(Uri uri) {
        // ArrayAdapter.remove drops the first row equal to the last path segment and does nothing
        // when none matches.
        guide.remove(uri.getLastPathSegment());
        if (page instanceof ChannelStoreLayer) {
            ((ChannelStoreLayer) page).onUriRemoved(uri);
        }
    }
}
