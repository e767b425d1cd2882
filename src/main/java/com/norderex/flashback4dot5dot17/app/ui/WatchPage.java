/*
 * Assembles the landscape watch screen. create reads the list page sizes from integer resources,
 * then builds each panel: video info, description, playlist, related videos, comments, artist
 * info, artist tracks and related artists. It hands them all to AbstractWatchPage. WatchPage also
 * keeps its own reference to the description panel, so bindVideo can let the superclass bind the
 * video and then fill in the description text.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.net.Uri;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.AppState;
import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.adapter.AddCommentOutline;
import com.norderex.flashback4dot5dot17.app.prefetch.PrefetchCache;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.async.AsyncTaskQueue;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.IdOperations;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

public final class WatchPage extends AbstractWatchPage {
    private final DescriptionPanel descriptionPanel;

    public static WatchPage create(Activity activity,
            UriOperations uriOperations,
            IdOperations idOperations,
            GDataService gdataService,
            Analytics analytics,
            Navigation navigation,
            PlayerState playerState,
            UserAuthorizer userAuthorizer,
            AsyncTaskQueue taskQueue,
            AppState appState,
            PrefetchCache prefetchCache,
            CommentRepository commentRepository,
            RefreshListener refreshListener) {
        // pageSize and maxSize go to the playlist, related videos, comments, artist tracks and
        // related artists panels; firstPageSize goes to all of these except the playlist view.
        int pageSize = activity.getResources().getInteger(R.integer.watch_list_page_size);
        int maxSize = activity.getResources().getInteger(R.integer.watch_list_max_size);
        int firstPageSize = activity.getResources().getInteger(R.integer.watch_list_first_page_size);
        VideoInfoPanel brandingOutline = VideoInfoPanel.create(activity, uriOperations);
        // The branding place starts expanded, and setExpanded(false) is applied to the description
        // panel in the constructor.
        brandingOutline.setExpanded(true);
        DescriptionPanel descriptionPanel = DescriptionPanel.create(activity);
        // Every panel built here gets PanelStyles.COMMON, and all but the artist info panel also
        // get their own style. The playlist and related views additionally get a MORE style.
        PlaylistVideosView playlistView = PlaylistVideosView
                .createLandscape(activity, uriOperations, gdataService, idOperations, prefetchCache,
                        commentRepository, userAuthorizer,
                        gdataService.getRequestFactory(), navigation, analytics, pageSize, maxSize,
                        PanelStyles.PLAYLIST, PanelStyles.COMMON, PanelStyles.PLAYLIST_MORE);

        RelatedVideosView relatedView = RelatedVideosView
                .createLandscape(activity, uriOperations, gdataService, idOperations, prefetchCache,
                        commentRepository, userAuthorizer,
                        gdataService.getRequestFactory(), navigation, analytics, pageSize, maxSize, firstPageSize,
                        PanelStyles.RELATED, PanelStyles.COMMON, PanelStyles.RELATED_MORE);

        CommentsPanel commentsPanel = CommentsPanel
                .createLandscape(activity, gdataService, commentRepository, playerState, pageSize, maxSize,
                        firstPageSize, PanelStyles.COMMENTS, PanelStyles.COMMON);

        // The artist info panel is a plain SimplePanel with only the common style, and it receives
        // no page sizes.
        SimplePanel artistInfoPanel = SimplePanel.create(activity, PanelStyles.COMMON);
        ArtistTracksPanel artistPanel = ArtistTracksPanel
                .createLandscape(activity, uriOperations, gdataService, navigation, analytics, pageSize, maxSize,
                        firstPageSize, PanelStyles.COMMON, PanelStyles.ARTIST);

        RelatedArtistsView relatedArtistsPanel = RelatedArtistsView
                .createLandscape(activity, navigation, analytics, pageSize, maxSize, firstPageSize, PanelStyles.COMMON,
                        PanelStyles.RELATED_ARTISTS);
        // The add-comment outline is not created here; it is taken from playerState.
        return new WatchPage(activity, idOperations, commentRepository, refreshListener, brandingOutline,
                descriptionPanel, playlistView, relatedView, commentsPanel, artistInfoPanel, artistPanel,
                relatedArtistsPanel, playerState.getAddCommentOutline());
    }

    private WatchPage(Activity activity,
            IdOperations idOperations,
            CommentRepository commentRepository,
            RefreshListener refreshListener,
            VideoInfoPanel brandingOutline,
            DescriptionPanel descriptionPanel,
            PlaylistVideosView playlistView,
            RelatedVideosView relatedView,
            CommentsPanel commentsPanel,
            SimplePanel artistInfoPanel,
            ArtistTracksPanel artistPanel,
            RelatedArtistsView relatedArtistsPanel,
            AddCommentOutline composeOutline) {
        super(activity, idOperations, refreshListener, brandingOutline, descriptionPanel, playlistView, relatedView,
                commentsPanel, artistInfoPanel, artistPanel, relatedArtistsPanel, composeOutline);
        this.descriptionPanel = Preconditions
                .checkNotNull(descriptionPanel, "descriptionOutline cannot be null");
        // Collapsing hides only the description body while the heading stays; setDescription later
        // decides whether the whole panel is visible.
        descriptionPanel.setExpanded(false);
    }

    @Override
    public final void bindVideo(Video video, Uri uri) {
        // The superclass binds first. Setting the description then also hides the description
        // panel when video.description is null or blank.
        super.bindVideo(video, uri);
        this.descriptionPanel.setDescription(video.description);
    }
}
