/*
 * Shows the signed-in user's watch history as a paged grid, where each video's context menu can
 * remove it or add it to a playlist. onCreate gathers application services, onCreateView builds
 * the menu, adapter, column controller and PagedLoader, and onStart authorizes through
 * WatchHistoryAuthCallback, which stores userAuth and loads the history. Removal runs through
 * RemoveFromHistoryListener and RemoveFromHistoryCallback, which read the package-private adapter,
 * dataClient, userAuth and errorReporter fields. onPause stops the loader, and both resume and
 * configuration changes reapply the column count.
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
import com.norderex.flashback4dot5dot17.app.adapter.ListAdapterFactory;
import com.norderex.flashback4dot5dot17.app.ui.ContextualMenu;
import com.norderex.flashback4dot5dot17.app.ui.GridColumnsController;
import com.norderex.flashback4dot5dot17.app.ui.PagedLoader;
import com.norderex.flashback4dot5dot17.app.ui.PlaylistChooserDialog;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.adapter.ViewController;
import com.norderex.flashback4dot5dot17.core.async.BatchLoader;
import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.IdOperations;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.ui.PagedView;

public class WatchHistoryFragment extends BaseFragment {

    /**
     * Package-private so RemoveFromHistoryCallback can drop a video after its delete succeeds.
     */
    ViewController adapter;
    private ContextualMenu contextMenu;
    private GridColumnsController gridController;
    private BatchLoader batchLoader;
    /**
     * Built in onCreateView; onStart and WatchHistoryAuthCallback both load into it, so the view
     * must be created before the fragment starts.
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

    public WatchHistoryFragment() {
    }

    /**
     * Collects the application-wide services once per instance. onCreateView uses thumbnailClient,
     * idOperations, batchLoader and errorReporter, so they must be set here first.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YouTubeApplication app = getYouTubeApplication();
        resources = app.getResources();
        userAuthorizer = app.getUserAuthorizer();
        dataClient = app.getGDataService();
        thumbnailClient = app.getUriOperations();
        idOperations = app.getIdOperations();
        errorReporter = app.getCommentRepository();
        // Taken from dataClient, so dataClient has to be assigned first.
        batchLoader = dataClient.getWatchHistorySource();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View content = layoutInflater.inflate(R.layout.watch_history_fragment, viewGroup, false);
        this.contextMenu = new ContextualMenu(super.activity);
        // addItem returns the ID that RemoveFromHistoryListener compares each clicked item
        // against.
        int removeItem = this.contextMenu.addItem(R.string.remove_from_history_button, R.drawable.ic_contextual_delete);
        this.contextMenu.setListener(new RemoveFromHistoryListener(this, removeItem));
        this.contextMenu.addItem(R.string.add_to_playlist, R.drawable.ic_list_add_new, new PlaylistChooserDialog(super.activity));
        this.adapter = ListAdapterFactory.createPlaylistAdapterWithoutPrefetch(super.activity, this.thumbnailClient, this.idOperations, this.contextMenu, R.layout.history_video_item);
        this.gridController = GridColumnsController.create(super.activity, this.adapter);
        PagedView pagedView = (PagedView) content.findViewById(R.id.watch_history);
        this.pagedController = new PagedLoader(super.activity, pagedView, this.gridController, this.batchLoader, this.errorReporter, true, super.activity.getNavigation(), true, VideoStats2Client.Feature.WATCH_HISTORY, super.activity.getAnalytics(), Analytics.VideoCategory.WatchHistory);
        return content;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplies the column count each time the fragment resumes, so a resource value that
        // changed while it was away is picked up.
        this.updateColumnCount();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A userAuth kept from an earlier start loads that account's history right away.
        // authorize below still runs and loads again with the account it resolves.
        if (this.userAuth != null) {
            // The request is rebuilt from the request factory on every start, so each start
            // reloads from the first page.
            this.pagedController.load(new GDataRequest[]{this.dataClient.getRequestFactory().getWatchHistoryRequest(this.userAuth)});
        }
        this.userAuthorizer.authorize(new WatchHistoryAuthCallback(this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Each pause stops the loader, which the load calls in onStart and in the auth callback
        // set going again.
        this.pagedController.stop();
    }

    @Override
    public final String getScreenName() {
        return "yt_your_channel";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any open context menu is dismissed before the grid is resized for the new configuration.
        this.contextMenu.dismiss();
        this.updateColumnCount();
    }

    private void updateColumnCount() {
        // gridController stays null until onCreateView runs, so an earlier call does nothing.
        if (this.gridController != null) {
            // Reads the column count from resources each time; if guide_content_num_columns is 2
            // in one orientation and 3 in the other, rotating switches the grid between them.
            this.gridController.setNumColumns(this.resources.getInteger(R.integer.guide_content_num_columns));
        }
    }

    @Override
    public final String getTitle() {
        return this.getString(R.string.channel_watch_history);
    }
}
