/*
 * Builds a three-page channel screen (uploads, playlists, recent activity) and keeps the layer
 * hidden until both the channel branding and the currently selected page have finished loading.
 * Loading starts with a profile lookup by channel name. UserProfileCallback stores the profile and
 * starts the feed of each page whose loader already exists, while createPageAdapter starts the
 * feed itself if the profile is already known, so each feed starts from whichever side runs
 * second. The profile callback then requests branding, which BrandingCallback handles.
 * Subscription status from SubscribeHelper and layout settings from resources are pushed to every
 * page header that has been built.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.app.adapter.ChannelRenderer;
import com.norderex.flashback4dot5dot17.app.adapter.CompositeRendererFactory;
import com.norderex.flashback4dot5dot17.app.adapter.EventRendererFactory;
import com.norderex.flashback4dot5dot17.app.adapter.HeaderFooterAdapter;
import com.norderex.flashback4dot5dot17.app.adapter.ListAdapterFactory;
import com.norderex.flashback4dot5dot17.app.adapter.ThumbnailRendererBase;
import com.norderex.flashback4dot5dot17.app.adapter.PrefetchRenderer;
import com.norderex.flashback4dot5dot17.app.prefetch.PrefetchCache;
import com.norderex.flashback4dot5dot17.app.ui.ChannelHeader;
import com.norderex.flashback4dot5dot17.app.ui.EventFeedAdapter;
import com.norderex.flashback4dot5dot17.app.ui.GridColumnsController;
import com.norderex.flashback4dot5dot17.app.ui.PagedLoader;
import com.norderex.flashback4dot5dot17.app.ui.PlaylistBrowser;
import com.norderex.flashback4dot5dot17.app.ui.SubscribeHelper;
import com.norderex.flashback4dot5dot17.app.ui.SubscribeRequestListener;
import com.norderex.flashback4dot5dot17.app.ui.SubscriptionOperations;
import com.norderex.flashback4dot5dot17.app.ui.SubscriptionStatusListener;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.adapter.ViewController;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.async.BatchLoader;
import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client;
import com.norderex.flashback4dot5dot17.core.model.Branding;
import com.norderex.flashback4dot5dot17.core.model.UserProfile;
import com.norderex.flashback4dot5dot17.core.ui.PagedListView;
import com.norderex.flashback4dot5dot17.core.ui.PagedView;
import com.norderex.flashback4dot5dot17.core.utils.ConfigUtils;
import com.norderex.flashback4dot5dot17.core.utils.NetworkStatus;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;
import com.norderex.flashback4dot5dot17.core.utils.Util;

/**
 * A layer presenting a channel's uploads, playlists and recent activity.
 */
public final class ChannelLayer extends PagedLayer implements SubscriptionStatusListener,
        SubscribeRequestListener {

    /**
     * Username used for the profile lookup and also returned as the layer title; the constructor
     * rejects null.
     */
    private final String channelName;
    private final LayoutInflater inflater;
    private final Resources resources;

    private final UriOperations uriOperations;
    private final NetworkStatus networkStatus;
    private final PrefetchCache prefetcher;
    /**
     * Package-private so that UserProfileCallback can request branding through it.
     */
    final GDataService dataService;
    private final BatchLoader uploadsFeed;
    private final BatchLoader playlistsFeed;
    private final CommentRepository commentRepository;
    /**
     * analytics and navigation are package-private because ChannelActivityLayer reaches them
     * through this layer to track clicks and to open videos or channels.
     */
    final Analytics analytics;
    final Navigation navigation;
    private final UserAuthorizer authorizer;

    // Raw profile information from the channel
    UserProfile userProfile;

    /**
     * Each page owns a column controller, a header view with its ChannelHeader controller, and a
     * loader. All of them stay null until createPageAdapter builds that page, so code that can run
     * earlier checks for null.
     */
    private GridColumnsController uploadsRowAdapter;
    View uploadsHeaderView;
    ChannelHeader uploadsHeader;
    /**
     * A non-null uploadsLoader marks the uploads page as built; UserProfileCallback starts the
     * uploads feed only in that case, and the same holds for playlistsBrowser and activityAdapter.
     */
    PagedLoader uploadsLoader;

    private GridColumnsController playlistsRowAdapter;
    View playlistsHeaderView;
    ChannelHeader playlistsHeader;
    PlaylistBrowser playlistsBrowser;

    private GridColumnsController activityRowAdapter;
    View activityHeaderView;
    ChannelHeader activityHeader;
    EventFeedAdapter activityAdapter;

    /**
     * Created once in the constructor with this layer as its status listener; UserProfileCallback
     * gives it the profile.
     */
    SubscribeHelper subscribeHelper;
    private final SubscriptionOperations channelListener;
    /**
     * Set when a header's subscribe button is tapped and cleared when a final status arrives, so
     * that only changes started here are reported to channelListener.
     */
    private boolean subscriptionPending;

    // Raw branding information from the channel
    final BrandingCallback brandingCallback;
    /**
     * Null both before the request finishes and after it fails; brandingLoaded tells those two
     * cases apart.
     */
    Branding branding;

    // Whether the branding request has finished.
    boolean brandingLoaded;

    // Whether the current page has finished loading.
    private boolean pageLoaded;

    /**
     * channelListener is notified when a subscription change requested from this layer completes.
     */
    public ChannelLayer(YouTubeActivity activity, String channelName,
            SubscriptionOperations channelListener) {
        super(activity);
        // Fails fast on a null name, because the name feeds both the profile request and getTitle.
        this.channelName = Preconditions.checkNotNull(channelName,
                "channelName cannot be null");
        this.inflater = LayoutInflater.from(activity);
        this.resources = activity.getResources();
        YouTubeApplication application = (YouTubeApplication) activity.getApplication();
        this.uriOperations = application.getUriOperations();
        this.networkStatus = application.getNetworkStatus();
        this.prefetcher = application.getPrefetchCache();
        this.dataService = application.getGDataService();
        // Uploads and playlists use the data service's shared batch sources; the activity page
        // instead receives the data service itself through its adapter.
        this.uploadsFeed = dataService.getUploadsSource();
        this.playlistsFeed = dataService.getPlaylistsSource();
        this.commentRepository = application.getCommentRepository();
        this.analytics = application.getAnalytics();
        this.navigation = activity.getNavigation();
        this.authorizer = application.getUserAuthorizer();
        this.subscribeHelper = new SubscribeHelper(activity, analytics, authorizer, dataService,
                commentRepository, this, "ChannelLayer");
        this.channelListener = channelListener;
        // The layer starts with nothing pending, no branding, and neither branding nor page marked
        // as loaded, so it stays hidden until both complete.
        this.subscriptionPending = false;
        this.brandingCallback = new BrandingCallback(this);
        this.branding = null;
        this.brandingLoaded = false;
        this.pageLoaded = false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The profile request is issued here; everything that needs the profile waits for
        // UserProfileCallback.
        loadUserProfile();

        // Hidden from the start; maybeShowContent reveals the layer once branding and the current
        // page are both done.
        if (!brandingLoaded) {
            hide();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplies the resource column count to every page already built.
        updateColumnCount();
        // With a profile already known, only the subscription status is refreshed. Otherwise the
        // lookup is issued again; UserProfileCallback ignores errors, so a failed lookup leaves
        // userProfile null until this retry.
        if (userProfile != null) {
            subscribeHelper.refresh();
        } else {
            loadUserProfile();
        }
    }

    private void loadUserProfile() {
        // The result goes to UserProfileCallback, which stores userProfile on this layer and
        // starts the feeds of the built pages.
        dataService.loadProfileByUsername(channelName,
                AsyncCallbacks.forActivity(activity, new UserProfileCallback(this)));
    }

    @Override
    protected final ViewController createPageAdapter(PagedListView contentView, int position) {
        HeaderFooterAdapter recyclerAdapter;
        // Builds one page by position. It sets the empty text, builds a renderer stack and a
        // header, wraps the list adapter in a column controller and creates the page's loader. It
        // then either starts the feed (profile known) or shows a loading state until
        // UserProfileCallback starts it. The value returned is the inner list adapter, not the
        // column controller.
        switch (position) {
            case 0: // uploads
                String emptyMessage = activity.getString(R.string.no_uploads_found);
                contentView.setEmptyText(emptyMessage);
                ThumbnailRendererBase thumbnailRenderer;
                PrefetchRenderer videoRenderer;
                CompositeRendererFactory rendererFactory;
                // Uploads rows combine a channel renderer, a thumbnail renderer and a prefetch
                // renderer into one composite factory.
                ChannelRenderer channelRenderer = new ChannelRenderer(activity);
                channelRenderer
                        .setDisplayMode(Util.getDisplayMode(activity));
                // The uploads page passes true as the last thumbnail flag, while the activity page
                // passes false.
                thumbnailRenderer = ThumbnailRendererBase.create(activity, uriOperations,
                        networkStatus, true);
                videoRenderer = new PrefetchRenderer(prefetcher,
                        ConfigUtils.getScreenConfig(activity), 8, false);
                rendererFactory = new CompositeRendererFactory()
                        .addFactory(channelRenderer)
                        .addFactory(thumbnailRenderer)
                        .addFactory(videoRenderer);
                recyclerAdapter = new HeaderFooterAdapter(activity,
                        R.layout.default_video_item, rendererFactory);
                // The header receives the profile and branding here if they are already known;
                // otherwise the callbacks fill it in later.
                Pair<View, ChannelHeader> header = this
                        .createHeader(
                        contentView);
                uploadsHeaderView = header.first;
                uploadsHeader = header.second;
                contentView.addHeaderView(uploadsHeaderView);

                uploadsRowAdapter = GridColumnsController.create(this.activity,
                        recyclerAdapter);
                uploadsRowAdapter.setMargins(
                        R.dimen.row_adapter_margin_left,
                        R.dimen.inter_row_padding,
                        R.dimen.row_adapter_margin_right,
                        R.dimen.row_adapter_margin_bottom);
                // Called again so the new controller gets the column count at once;
                // updateColumnCount skips pages that are not yet built.
                updateColumnCount();
                uploadsLoader = new PagedLoader(
                        this.activity, contentView, uploadsRowAdapter, this.uploadsFeed,
                        this.commentRepository, false, this.navigation, false,
                        VideoStats2Client.Feature.GUIDE_CHANNEL_UPLOADS,
                        this.analytics, Analytics.VideoCategory.ChannelUploads);
                // If the profile has not arrived yet, the loader shows a loading state and
                // UserProfileCallback calls loadUploads once it does.
                if (userProfile != null) {
                    loadUploads();
                } else {
                    uploadsLoader.showLoading();
                }
                break;
            case 1: // playlists
                emptyMessage = activity.getString(R.string.no_playlists_found);
                contentView.setEmptyText(emptyMessage);
                // Playlists use the default playlist list adapter instead of a composite renderer
                // stack.
                recyclerAdapter = ListAdapterFactory.createDefaultPlaylistAdapter(activity,
                        uriOperations);
                header = this.createHeader(contentView);
                playlistsHeaderView = header.first;
                playlistsHeader = header.second;
                contentView.addHeaderView(playlistsHeaderView);
                playlistsRowAdapter = GridColumnsController.create(activity,
                        recyclerAdapter);
                playlistsRowAdapter.setMargins(
                        R.dimen.row_adapter_margin_left,
                        R.dimen.inter_row_padding,
                        R.dimen.row_adapter_margin_right,
                        R.dimen.row_adapter_margin_bottom);
                updateColumnCount();
                playlistsBrowser = new PlaylistBrowser(this.activity, contentView,
                        playlistsRowAdapter, this.playlistsFeed, this.commentRepository, this.navigation);
                if (userProfile != null) {
                    loadPlaylists();
                } else {
                    playlistsBrowser.showLoading();
                }
                break;
            case 2: // recent activity
                emptyMessage = activity.getString(R.string.no_events_found);
                contentView.setEmptyText(emptyMessage);
                channelRenderer = new ChannelRenderer(activity);
                channelRenderer
                        .setDisplayMode(Util.getDisplayMode(activity));
                thumbnailRenderer = ThumbnailRendererBase.create(activity, uriOperations,
                        networkStatus, false);
                videoRenderer = new PrefetchRenderer(prefetcher,
                        ConfigUtils.getScreenConfig(activity), 8, false);
                rendererFactory = new CompositeRendererFactory()
                        .addFactory(channelRenderer)
                        .addFactory(thumbnailRenderer)
                        .addFactory(videoRenderer);
                // Activity rows wrap the same kind of renderer stack in an EventRendererFactory
                // and use the event item layout.
                EventRendererFactory eventRendererFactory = new EventRendererFactory(
                        activity.getResources(), rendererFactory);
                recyclerAdapter = new HeaderFooterAdapter(activity,
                        R.layout.default_event_item, eventRendererFactory);
                header = this.createHeader(contentView);
                activityHeaderView = header.first;
                activityHeader = header.second;
                contentView.addHeaderView(activityHeaderView);

                activityRowAdapter = GridColumnsController.create(this.activity,
                        recyclerAdapter);
                activityRowAdapter.setMargins(
                        R.dimen.row_adapter_margin_left,
                        R.dimen.inter_row_padding,
                        R.dimen.row_adapter_margin_right,
                        R.dimen.row_adapter_margin_bottom);
                updateColumnCount();
                // ChannelActivityLayer sends taps on feed events back through this layer's
                // analytics and navigation.
                activityAdapter = new ChannelActivityLayer(this, this.activity, contentView,
                        activityRowAdapter, this.dataService, this.commentRepository, true);
                if (userProfile != null) {
                    loadActivity();
                } else {
                    activityAdapter.showLoading();
                }
                break;
            // Only positions 0 to 2 are valid, matching getPageCount.
            default:
                throw new IllegalArgumentException();

        }
        return recyclerAdapter;
    }

    /**
     * Requires userProfile and uploadsLoader to be non-null. It is called from createPageAdapter or
     * from UserProfileCallback, whichever runs second.
     */
    final void loadUploads() {
        // Issues a single uploads request built from the profile's uploads URI, then attaches the
        // listener that forwards state changes while page 0 is selected.
        this.uploadsLoader.load(new GDataRequest[] {this.dataService.getRequestFactory()
                .getUploadsRequest(userProfile.uploadsUri)});
        uploadsLoader.setOnStateChangeListener(new UploadsStateListener(this));
    }

    /**
     * Same contract as loadUploads, for the playlists page: needs userProfile and
     * playlistsBrowser, and forwards state only while page 1 is current.
     */
    final void loadPlaylists() {
        this.playlistsBrowser.load(new GDataRequest[] {this.dataService.getRequestFactory()
                .getPlaylistsRequest(userProfile.playlistsUri)});
        playlistsBrowser.setOnStateChangeListener(new PlaylistsStateListener(this));
    }

    /**
     * Same contract again for the recent-activity page, using activityAdapter and page 2.
     */
    final void loadActivity() {
        activityAdapter
                .load(new GDataRequest[] {this.dataService.getRequestFactory()
                .getActivityRequest(userProfile.activityUri)});
        activityAdapter.setOnStateChangeListener(new ActivityStateListener(this));
    }

    private Pair<View, ChannelHeader> createHeader(ViewGroup container) {
        // Inflated without attaching, because the caller adds the view to the list as a header.
        View header = inflater.inflate(R.layout.guide_channel_header, container, false);

        // controller for the inflated header view
        ChannelHeader channelHeader = new ChannelHeader(this.activity,
                header, this.uriOperations, this.commentRepository, this.navigation);
        // Subscribe taps in the header come back to this layer through onSubscribeRequested.
        channelHeader.setListener(this);

        // set up the rest of the header
        updateBannerLayout(channelHeader);
        // A header built after the profile arrived gets it at once. Branding is applied only after
        // its request has completed, possibly as null after a failure.
        if (userProfile != null) {
            channelHeader.setUserProfile(userProfile);
            if (brandingLoaded) {
                channelHeader.setBranding(branding);
            }
        }
        return Pair.create(header, channelHeader);
    }

    @Override
    protected final void onPageSelected(int position) {
        // Feeds the selected page's current state into onLoadingStateChanged, so a page that
        // already finished loading can reveal the layer, and refreshes that header's subscription
        // display. The loader and header are used without null checks, so the page must already be
        // built.
        super.onPageSelected(position);
        switch (position) {
            case 0: // uploads
                onLoadingStateChanged(uploadsLoader.getState());
                bindSubscription(uploadsHeader);
                break;
            case 1: // playlists
                onLoadingStateChanged(playlistsBrowser.getState());
                bindSubscription(playlistsHeader);
                break;
            case 2: // recent activity
                onLoadingStateChanged(activityAdapter.getState());
                bindSubscription(activityHeader);
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    private void bindSubscription(ChannelHeader header) {
        header.setSubscriptionStatus(subscribeHelper.getStatus(), subscribeHelper.getStatusLabel());
    }

    @Override
    public final void onStatusChanged(SubscribeHelper.SubscriptionStatus status) {
        // wasPending can be true only when a final status (subscribed or not subscribed) arrives.
        // WORKING and other statuses leave subscriptionPending set.
        boolean wasPending = false;
        if (status == SubscribeHelper.SubscriptionStatus.SUBSCRIBED
                || status == SubscribeHelper.SubscriptionStatus.NOT_SUBSCRIBED) {
            wasPending = subscriptionPending;
            subscriptionPending = false;
        }

        // Bind subscriptions to all headers
        if (uploadsHeader != null) {
            bindSubscription(uploadsHeader);
        }
        if (playlistsHeader != null) {
            bindSubscription(playlistsHeader);
        }
        if (activityHeader != null) {
            bindSubscription(activityHeader);
        }

        // Only changes started in this layer reach the outer listener. For example, a tap sets
        // pending; WORKING keeps it; SUBSCRIBED then gives wasPending true, clears pending and
        // calls onSubscribed once. NOT_SUBSCRIBED instead passes the channel URI to unsubscribe.
        if (status != SubscribeHelper.SubscriptionStatus.WORKING) {
            if (wasPending && channelListener != null) {
                if (status == SubscribeHelper.SubscriptionStatus.SUBSCRIBED) {
                    channelListener.onSubscribed(subscribeHelper.getSubscription());
                } else if (status == SubscribeHelper.SubscriptionStatus.NOT_SUBSCRIBED) {
                    channelListener.unsubscribe(userProfile.uri);
                }
            }
        }
    }

    @Override
    public final void onSubscribeRequested() {
        // Pending is marked before toggling, so the status change the toggle causes is credited to
        // this layer.
        subscriptionPending = true;

        subscribeHelper.toggle();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Column count and banner layout both come from resources, which can change with the
        // configuration; updateBannerLayout ignores headers not yet built.
        updateColumnCount();
        updateBannerLayout(uploadsHeader);
        updateBannerLayout(playlistsHeader);
        updateBannerLayout(activityHeader);
    }

    private void updateColumnCount() {
        // One column count applies to all three pages; pages not yet built are skipped.
        int numColumns = resources.getInteger(R.integer.guide_content_num_columns);
        if (uploadsRowAdapter != null) {
            uploadsRowAdapter.setNumColumns(numColumns);
        }
        if (playlistsRowAdapter != null) {
            playlistsRowAdapter.setNumColumns(numColumns);
        }
        if (activityRowAdapter != null) {
            activityRowAdapter.setNumColumns(numColumns);
        }
    }

    private void updateBannerLayout(ChannelHeader header) {
        if (header != null) {
            // The banner flag and aspect ratio come from resources; getFraction with base and
            // pbase of 1 returns the fraction's raw value.
            header.setBannerLayout(
                    resources.getBoolean(R.bool.enable_channel_layer_banner),
                    resources.getFraction(R.fraction.channel_layer_banner_aspect_ratio, 1, 1));
        }
    }

    @Override
    protected final String getTabTitle(int position) {
        // Titles follow the same page order as createPageAdapter: uploads, playlists, all
        // activity.
        switch (position) {
            case 0:
                return activity.getString(R.string.option_uploads_only);
            case 1:
                return activity.getString(R.string.option_playlists_only);
            case 2:
                return activity.getString(R.string.option_all_activity);
            default:
                throw new IllegalArgumentException();
        }
    }

    /** The page is titled with the channel's name. */
    @Override
    public final String getTitle() {
        return channelName;
    }

    @Override
    protected final int getPageCount() {
        // Must agree with the three cases in createPageAdapter, onPageSelected and getTabTitle.
        return 3;
    }

    /**
     * Latches pageLoaded on the first state other than LOADING reported for the selected page;
     * later changes, including a return to LOADING, are ignored. Only the three state listeners
     * and onPageSelected call this, and each of them filters by the current page.
     */
    void onLoadingStateChanged(PagedView.State state) {
        if (!pageLoaded) {
            if (PagedView.State.LOADING != state) {
                pageLoaded = true;
                maybeShowContent();
            }
        }
    }

    /**
     * Called once from BrandingCallback and once from onLoadingStateChanged, each time a flag
     * first turns true. show therefore runs here once, after the later of the two.
     */
    final void maybeShowContent() {
        // Now that branding and current page are loaded, show the layer
        if (brandingLoaded && pageLoaded) {
            show();
        }
    }

}
