/*
 * Shows the signed-in user's watch later list as a paged grid, where each video has a remove entry
 * in its context menu and a prefetch renderer. onCreate gathers services. onCreateView builds the
 * adapter from four renderer factories and a WatchLaterVideoList loader, then registers for
 * prefetch updates. onStart authorizes through WatchLaterAuthCallback, which stores userAuth and
 * loads the list, and onDestroy unregisters. Removal runs through RemoveWatchLaterListener and
 * RemoveWatchLaterCallback, which read the package-private adapter, dataClient, userAuth and
 * errorReporter fields. Each prefetch change redraws the adapter.
 */
package com.norderex.flashback4dot5dot17.app.fragments;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.app.adapter.CompositeRendererFactory;
import com.norderex.flashback4dot5dot17.app.adapter.HeaderFooterAdapter;
import com.norderex.flashback4dot5dot17.app.adapter.ThumbnailRendererBase;
import com.norderex.flashback4dot5dot17.app.adapter.PrefetchRenderer;
import com.norderex.flashback4dot5dot17.app.adapter.ThumbnailRendererFactory;
import com.norderex.flashback4dot5dot17.app.adapter.VideoTitleRenderer;
import com.norderex.flashback4dot5dot17.app.adapter.VideoMenuRendererFactory;
import com.norderex.flashback4dot5dot17.app.prefetch.PrefetchCache;
import com.norderex.flashback4dot5dot17.app.prefetch.PrefetchListener;
import com.norderex.flashback4dot5dot17.app.ui.ContextualMenu;
import com.norderex.flashback4dot5dot17.app.ui.GridColumnsController;
import com.norderex.flashback4dot5dot17.app.ui.PagedLoader;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.async.BatchLoader;
import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.IdOperations;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.ui.PagedView;
import com.norderex.flashback4dot5dot17.core.utils.ConfigUtils;

public class WatchLaterFragment extends BaseFragment implements PrefetchListener {
    /**
     * Package-private so RemoveWatchLaterCallback can drop a video after its delete succeeds.
     */
    HeaderFooterAdapter adapter;
    private ContextualMenu contextMenu;
    private GridColumnsController gridController;
    /**
     * Holds this fragment as a listener from the end of onCreateView until onDestroy.
     */
    private PrefetchCache prefetchManager;
    private BatchLoader batchLoader;
    /**
     * Holds a WatchLaterVideoList, which WatchLaterAuthCallback and onStart load into.
     */
    PagedLoader pagedController;
    GDataService dataClient;
    private UriOperations thumbnailClient;
    private IdOperations idOperations;
    private UserAuthorizer userAuthorizer;
    /**
     * Null until the first successful authorization; afterwards kept across stops, reused by
     * onStart and sent with delete requests.
     */
    UserAuth userAuth;
    CommentRepository errorReporter;
    private Resources resources;

    public WatchLaterFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YouTubeApplication app = getYouTubeApplication();
        this.resources = getResources();
        this.userAuthorizer = app.getUserAuthorizer();
        this.dataClient = app.getGDataService();
        this.thumbnailClient = app.getUriOperations();
        this.idOperations = app.getIdOperations();
        this.prefetchManager = app.getPrefetchCache();
        this.errorReporter = app.getCommentRepository();
        // Taken from dataClient, so dataClient has to be assigned first.
        this.batchLoader = this.dataClient.getWatchLaterSource();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View fragmentContent = layoutInflater.inflate(R.layout.watch_later_fragment, viewGroup, false);
        this.contextMenu = new ContextualMenu(super.activity);
        // addItem returns the ID that RemoveWatchLaterListener compares each clicked item against.
        int removeItem = this.contextMenu.addItem(R.string.remove_watch_later_button, R.drawable.ic_contextual_delete);
        this.contextMenu.setListener(new RemoveWatchLaterListener(this, removeItem));
        // Each row is drawn by a composite of title, small thumbnail, prefetch and menu renderers,
        // in the order they are added. The menu renderer takes contextMenu, so the menu and its
        // listener are set up first.
        this.adapter = new HeaderFooterAdapter(super.activity, R.layout.watch_later_video_item, new CompositeRendererFactory().addFactory(new VideoTitleRenderer(super.activity)).addFactory(ThumbnailRendererBase.create(super.activity, this.thumbnailClient, ThumbnailRendererFactory.ThumbnailSize.SMALL, false)).addFactory(new PrefetchRenderer(this.prefetchManager, ConfigUtils.fromContext(super.activity), 8, false)).addFactory(new VideoMenuRendererFactory(this.contextMenu)));
        this.gridController = GridColumnsController.create(super.activity, this.adapter);
        PagedView pagedView = (PagedView) fragmentContent.findViewById(R.id.watch_later);
        // WatchLaterVideoList replaces a plain PagedLoader so that each loaded page also schedules
        // a prefetch update.
        this.pagedController = new WatchLaterVideoList(this, super.activity, pagedView, this.gridController, this.batchLoader, this.errorReporter, true, super.activity.getNavigation(), true, VideoStats2Client.Feature.WATCH_LATER, super.activity.getAnalytics(), Analytics.VideoCategory.WatchLater);
        // Registered only after adapter exists, because onPrefetchUpdated calls into it.
        // onDestroy removes this registration.
        this.prefetchManager.addListener(this);
        return fragmentContent;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.updateColumnCount();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A userAuth kept from an earlier start loads that account's list right away. authorize
        // below still runs and loads again with the account it resolves.
        if (this.userAuth != null) {
            // The request is rebuilt from the request factory on every start, so each start
            // reloads the list from its first page.
            this.pagedController.load(new GDataRequest[]{this.dataClient.getRequestFactory().getWatchLaterRequest(this.userAuth)});
        }
        this.userAuthorizer.authorize(new WatchLaterAuthCallback(this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Each pause stops the loader, which the load calls in onStart and in the auth callback
        // set going again.
        this.pagedController.stop();
    }

    @Override
    public final void onDestroy() {
        // Unregisters before the rest of destruction, pairing with the addListener in onCreateView
        // so the cache stops calling onPrefetchUpdated on this fragment.
        this.prefetchManager.removeListener(this);
        super.onDestroy();
    }

    @Override
    public final String getScreenName() {
        return "yt_your_channel";
    }

    @Override
    public final void onPrefetchUpdated() {
        // Any prefetch cache change redraws every row rather than only the affected video.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the column count for the new configuration.
        this.updateColumnCount();
    }

    private void updateColumnCount() {
        // gridController stays null until onCreateView runs, so an earlier call does nothing.
        if (this.gridController != null) {
            this.gridController.setNumColumns(this.resources.getInteger(R.integer.guide_content_num_columns));
        }
    }

    @Override
    public final String getTitle() {
        return this.getString(R.string.channel_watch_later);
    }
}
