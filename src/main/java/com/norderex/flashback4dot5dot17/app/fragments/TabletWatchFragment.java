/*
 * Builds the tablet watch page and switches it between two layouts. setupViews creates the watch
 * list section for a portrait list view and the related page for a landscape list view. It also
 * creates an info panel binder and finds the plus-one button and its two holders. setSideBySide
 * resizes the player frame to a 16:9 box, places the status container to its right or below it,
 * moves the plus-one button into the matching holder and sets the keyboard mode.
 * setControlsVisible and updateWatchInfoVisibility combine the remembered layout with the controls
 * flag. Video, branding, reset and rating events are forwarded to the list section, the related
 * page and, where relevant, the info binder.
 */
package com.norderex.flashback4dot5dot17.app.fragments;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.app.prefetch.PrefetchCache;
import com.norderex.flashback4dot5dot17.app.remote.RemoteControl;
import com.norderex.flashback4dot5dot17.app.ui.PlayerState;
import com.norderex.flashback4dot5dot17.app.ui.WatchInfoBinder;
import com.norderex.flashback4dot5dot17.app.ui.WatchListFragment;
import com.norderex.flashback4dot5dot17.app.ui.WatchPage;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.adapter.ListAdapter;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.IdOperations;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.model.Branding;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.player.overlay.DefaultControllerOverlay;
import com.norderex.flashback4dot5dot17.gmsplus1.StyleablePlusOneButtonWithPopup;

/**
 * Tablet specific watch page.
 */
public class TabletWatchFragment extends AbstractWatchFragment {

    /**
     * One button instance that is moved between the two holders rather than duplicated.
     */
    private StyleablePlusOneButtonWithPopup plusOneButton;
    private FrameLayout portraitPlusOneHolder;
    private FrameLayout landscapePlusOneHolder;
    private ListView portraitWatchList;
    /**
     * Last layout passed to setSideBySide. setControlsVisible uses it to choose which list to
     * show.
     */
    private boolean sideBySide;
    /**
     * Last value passed to setControlsVisible; it starts false. setSideBySide reuses it, so a
     * layout switch keeps both lists hidden while the controls are hidden.
     */
    private boolean watchListVisible;
    private WatchInfoBinder infoController;
    private WatchListFragment watchController;
    private WatchPage relatedAdapter;
    private View watchInfoPanel;
    private ListView landscapeWatchList;
    private View watchStatusContainer;

    /**
     * The portrait list holds the watch list section and the landscape list holds the related
     * page. setSideBySide depends on every view found here.
     */
    @Override
    protected final void setupViews(View fragmentView) {

        // Get the views
        watchInfoPanel = fragmentView.findViewById(R.id.watch_info_panel);
        watchStatusContainer = fragmentView.findViewById(R.id.watch_status_container);
        portraitWatchList = (ListView) fragmentView.findViewById(R.id.portrait_watch_list);
        landscapeWatchList = (ListView) fragmentView.findViewById(R.id.landscape_watch_list);

        YouTubeApplication app = getYouTubeApplication();
        UriOperations uriOperations = app.getUriOperations();
        IdOperations idOperations = app.getIdOperations();
        GDataService apiClient = app.getGDataService();
        Analytics analytics = app.getAnalytics();
        Navigation navigation = this.activity.getNavigation();
        PlayerState playerState =  getPlayerState();

        UserAuthorizer userAuthorizer = app.getUserAuthorizer();
        PrefetchCache prefetcher = app.getPrefetchCache();
        CommentRepository errorReporter = app.getCommentRepository();
        // The watch list section is built from the services fetched just above; the related page
        // below fetches the same services again from the application, plus the task queue and app
        // state.
        watchController = WatchListFragment.create(
                activity, uriOperations, idOperations,
                apiClient, analytics, navigation,
                playerState, userAuthorizer,
                prefetcher,
                errorReporter,
                watchUi, this, this.activity);
        relatedAdapter = WatchPage.create(
                this.activity, app.getUriOperations(), app.getIdOperations(), app.getGDataService(),
                app.getAnalytics(), this.activity.getNavigation(),
                getPlayerState(), app.getUserAuthorizer(), app.getTaskQueue(), app.getAppState(),
                app.getPrefetchCache(), app.getCommentRepository(), this);
        // Each list view gets its own single-section ListAdapter. Both adapters exist at the same
        // time, and visibility alone decides which one shows.
        ListAdapter portraitListAdapter = new ListAdapter();
        portraitListAdapter.addSection(watchController);
        portraitWatchList.setAdapter(portraitListAdapter);  // portrait list view

        ListAdapter landscapeListAdapter = new ListAdapter();
        landscapeListAdapter.addSection(relatedAdapter);
        landscapeWatchList.setAdapter(landscapeListAdapter);  // landscape list view

        infoController = new WatchInfoBinder(this.activity, app.getAnalytics(), this.activity.getNavigation(),
                app.getUserAuthorizer(), app.getGDataService(), app.getUriOperations(), this.activity,
                watchInfoPanel, watchInfoPanel);
        // Like actions from the info panel go to the player state.
        infoController.setLikeHandler(getPlayerState());

        // The plus-one button starts inside the watch info view. setSideBySide moves it
        // between the portrait and landscape holders.
        View watchInfo = watchController.getInfoAdapter().getView();
        plusOneButton = (StyleablePlusOneButtonWithPopup)watchInfo.findViewById(R.id.plus_one_button);
        portraitPlusOneHolder = (FrameLayout)watchInfo.findViewById(R.id.portrait_plus_one_button_holder);
        // The landscape holder lives in the fragment layout, while the portrait holder sits inside
        // the list section's watch info view.
        landscapePlusOneHolder = (FrameLayout)fragmentView.findViewById(R.id.landscape_plus_one_button_holder);
    }

    /**
     * sideBySide selects the side-by-side layout: the player takes two thirds of the display width
     * with status to its right. Otherwise the player is full width with status below it.
     */
    @Override
    protected final void setSideBySide(boolean sideBySide) {
        this.sideBySide = sideBySide;
        View fragmentView = getView();
        // Sizes are computed from the whole display width, not from the fragment's own width.
        int displayWidth = activity.getWindowManager().getDefaultDisplay().getWidth();

        // Change the player size/margins
        View player = fragmentView.findViewById(R.id.player_frame);
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) player.getLayoutParams();
        // New params are created on every call, so rules from the previous layout, RIGHT_OF and
        // ALIGN_TOP or BELOW, do not pile up on the status container.
        RelativeLayout.LayoutParams statusParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        // Remove the plus one button from its current holder
        FrameLayout currentHolder = (FrameLayout) plusOneButton.getParent();
        // The button must leave its old holder before addView puts it in the other one, because a
        // view can have only one parent and addView throws otherwise.
        currentHolder.removeView(plusOneButton);
        Resources res = getResources();
        plusOneButton.setPadding(res.getDimensionPixelOffset(R.dimen.plus_one_button_padding_left),
                res.getDimensionPixelOffset(R.dimen.plus_one_button_padding_top),
                res.getDimensionPixelOffset(R.dimen.plus_one_button_padding_right),
                res.getDimensionPixelOffset(R.dimen.plus_one_button_padding_bottom));
        // Change between the two layouts
        if (sideBySide) {
            int topMargin = res.getDimensionPixelSize(R.dimen.watch_normal_padding);
            int sideMargin = res.getDimensionPixelSize(R.dimen.watch_small_padding);
            setMargins(sideMargin, topMargin, sideMargin, 0);
            // For example, a 1280 px display with an 8 px side margin gives 1280 * 2 / 3 = 853,
            // minus 16, so the player is 837 px wide.
            params.width = displayWidth * 2 / 3 - sideMargin * 2;
            // 1.777 approximates 16:9; the 837 px width gives a height of 471 px after truncation.
            params.height = (int) (params.width / 1.777f);
            params.leftMargin = sideMargin;
            statusParams.addRule(RelativeLayout.RIGHT_OF, R.id.player_frame);
            statusParams.addRule(RelativeLayout.ALIGN_TOP, R.id.player_frame);
            statusParams.leftMargin = sideMargin;
            portraitWatchList.setVisibility(View.GONE);
            landscapeWatchList.setVisibility(watchListVisible ? View.VISIBLE : View.GONE);
            landscapePlusOneHolder.addView(plusOneButton);
            // Only the list that is shown in this layout refreshes its outlines; the portrait
            // branch does the same for the watch list section.
            relatedAdapter.refreshOutlines();
            // pan the window when the keyboard is shown
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            // The page has the display's width less the guide's: for example, an 800 px wide
            // display and a 160 px guide give a 640 x 360 player.
            params.width = displayWidth - activity.findViewById(R.id.guide).getLayoutParams().width;
            // Same 16:9 ratio as the side-by-side branch.
            params.height = (int) (params.width / 1.777f);
            params.leftMargin = 0;
            statusParams.addRule(RelativeLayout.BELOW, R.id.player_frame);
            // The full-width player has no outer margins, unlike the side-by-side layout.
            setMargins(0, 0, 0, 0);
            portraitWatchList.setVisibility(watchListVisible ? View.VISIBLE : View.GONE);
            landscapeWatchList.setVisibility(View.GONE);
            portraitPlusOneHolder.addView(plusOneButton);
            watchController.refreshOutlines();
            // resize the window when the keyboard is shown
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // The status container's params are applied once after either branch has filled them in.
        watchStatusContainer.setLayoutParams(statusParams);
        // The info panel depends on the new sideBySide value, so it is updated last.
        updateWatchInfoVisibility();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.tablet_watch_fragment;
    }

    @Override
    protected final boolean isTablet() {
        return true;
    }

    @Override
    public final void onVideoChanged(Video video, String videoTitle) {
        super.onVideoChanged(video, videoTitle);

        // The list section and the related page are both rebound with the inherited playlistUri;
        // the info binder takes only the video.
        watchController.bindVideo(video, playlistUri);
        relatedAdapter.bindVideo(video, playlistUri);
        infoController.bindVideo(video);
    }

    @Override
    protected final StyleablePlusOneButtonWithPopup getPlusOneButton() {
        return plusOneButton;
    }

    @Override
    public final void onReset() {
        super.onReset();
        // Both list sources are reset after the base class, so neither keeps content from the
        // previous video.
        watchController.reset();
        relatedAdapter.reset();
    }

    @Override
    public final void onBrandingLoaded(Branding branding) {
        super.onBrandingLoaded(branding);
        watchController.bindBranding(branding);
        relatedAdapter.bindBranding(branding);
    }

    @Override
    protected final void setControlsVisible(boolean show) {
        watchListVisible = show;
        // At most one list is visible: the portrait one outside the side-by-side layout, the
        // landscape one inside it, and neither while the controls are hidden.
        portraitWatchList.setVisibility(!sideBySide && show ? View.VISIBLE : View.GONE);
        landscapeWatchList.setVisibility(sideBySide && show ? View.VISIBLE : View.GONE);

        updateWatchInfoVisibility();
    }

    /**
     * The watch info panel is visible only in the side-by-side layout while the controls are shown,
     * and hidden otherwise.
     */
    private void updateWatchInfoVisibility() {
        watchInfoPanel.setVisibility(sideBySide && watchListVisible ?
                View.VISIBLE : View.GONE);
    }

    @Override
    public final void onPlayerStateChanged(boolean liked) {
        // The same flag drives the rating display of both watch pages.
        watchController.updateRating(liked);
        infoController.updateRating(liked);
    }

    @Override
    public final void onRemoteChanged(RemoteControl target, boolean updateUi) {
        super.onRemoteChanged(target, updateUi);
        // Connecting a remote target leaves fullscreen; a null target leaves the fullscreen state
        // unchanged.
        if (target != null) {
            setFullscreen(false);
        }
    }

    @Override
    protected final DefaultControllerOverlay createDefaultControllerOverlay() {
        return super.createControllerOverlay(true);
    }

    @Override
    protected final ViewGroup.MarginLayoutParams getPlayerLayoutParams() {
        // Needs the fragment view. These are the player frame's own params, the same object
        // setSideBySide resizes.
        View fragmentView = getView();
        // The cast to MarginLayoutParams relies on the player frame sitting in a RelativeLayout,
        // as the casts in setSideBySide also do.
        return (ViewGroup.MarginLayoutParams)
                fragmentView.findViewById(R.id.player_frame).getLayoutParams();
    }
}
