/*
 * Builds the list-layout watch page. create reads the page sizes from integer resources, builds
 * every section against the same shared outline ID plus each section's own IDs, and hands them all
 * to AbstractWatchPage. The page keeps its own reference to the info section. It uses that
 * reference to bind each video, pass ratings through, and expose the section's body holder for
 * comments.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.adapter.AddCommentOutline;
import com.norderex.flashback4dot5dot17.app.prefetch.PrefetchCache;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.IdOperations;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

public final class WatchListFragment extends AbstractWatchPage implements RatingDisplay {
    private final WatchInfoSection infoOutline;

    public static WatchListFragment create(FragmentActivity activity, UriOperations uriOperations, IdOperations musicClient, GDataService gdataClient, Analytics analytics, Navigation navigation, PlayerState playerState, UserAuthorizer userAuthorizer, PrefetchCache prefetchCache, CommentRepository commentRepository, CommentSource commentSource, RefreshListener statusListener, SubscriptionOperations subscriptionOperations) {
        Resources resources = activity.getResources();
        // Every paged section gets pageSize and batchSize. Related videos, comments, artist tracks
        // and related artists also get firstPageSize; playlist videos do not.
        int pageSize = resources.getInteger(R.integer.watch_list_page_size);
        int batchSize = resources.getInteger(R.integer.watch_list_max_size);
        int firstPageSize = resources.getInteger(R.integer.watch_list_first_page_size);
        // The branding layout needs only the activity and URI operations, and takes no page sizes.
        PageLayout brandingOutline = PageLayout.create(activity, uriOperations);
        WatchInfoSection infoOutline = WatchInfoSection.create(activity, analytics, navigation, userAuthorizer, gdataClient, uriOperations, subscriptionOperations);
        // Like actions from the info section go to playerState, which the comments panel also
        // receives.
        infoOutline.setLikeHandler(playerState);
        // Both video lists build requests with gdataClient's request factory and use musicClient,
        // prefetchCache and the comment repository. Each gets its own outline ID and extra ID next
        // to SHARED.
        PlaylistVideosView playlistVideosOutline = PlaylistVideosView.create(activity, uriOperations, gdataClient, musicClient, prefetchCache, commentRepository, userAuthorizer, gdataClient.getRequestFactory(), navigation, analytics, pageSize, batchSize, OutlineIds.PLAYLIST_VIDEOS, OutlineIds.SHARED, OutlineIds.PLAYLIST_VIDEOS_EXTRA);
        RelatedVideosView relatedVideosOutline = RelatedVideosView.create(activity, uriOperations, gdataClient, musicClient, prefetchCache, commentRepository, userAuthorizer, gdataClient.getRequestFactory(), navigation, analytics, pageSize, batchSize, firstPageSize, OutlineIds.RELATED_VIDEOS, OutlineIds.SHARED, OutlineIds.RELATED_VIDEOS_EXTRA);
        CommentsPanel commentsOutline = CommentsPanel.create(activity, gdataClient, commentRepository, playerState, pageSize, batchSize, firstPageSize, OutlineIds.COMMENTS, OutlineIds.SHARED);
        // The artist panels and related artists are built here, but MusicVideoController in the
        // base page decides when they show.
        ArtistInfoPanel artistInfoOutline = ArtistInfoPanel.create(activity, OutlineIds.SHARED);
        ArtistTracksPanel artistTracksOutline = ArtistTracksPanel.create(activity, uriOperations, gdataClient, navigation, analytics, pageSize, batchSize, firstPageSize, OutlineIds.SHARED, OutlineIds.ARTIST_TRACKS);
        RelatedArtistsView relatedArtistsOutline = RelatedArtistsView.create(activity, navigation, analytics, pageSize, batchSize, firstPageSize, OutlineIds.SHARED, OutlineIds.RELATED_ARTISTS);
        // The add-comment outline comes from commentSource, not from any section built above.
        return new WatchListFragment(activity, musicClient, commentRepository, statusListener, commentSource.getAddCommentOutline(), brandingOutline, infoOutline, playlistVideosOutline, relatedVideosOutline, commentsOutline, artistInfoOutline, artistTracksOutline, relatedArtistsOutline);
    }

    private WatchListFragment(Activity activity, IdOperations musicClient, CommentRepository commentRepository, RefreshListener statusListener, AddCommentOutline addCommentOutline, PageLayout brandingOutline, WatchInfoSection infoOutline, PlaylistVideosView playlistVideosOutline, RelatedVideosView relatedVideosOutline, CommentsPanel commentsOutline, ArtistInfoPanel artistInfoOutline, ArtistTracksPanel artistTracksOutline, RelatedArtistsView relatedArtistsOutline) {
        super(activity, musicClient, statusListener, brandingOutline, infoOutline, playlistVideosOutline, relatedVideosOutline, commentsOutline, artistInfoOutline, artistTracksOutline, relatedArtistsOutline, addCommentOutline);
        // The field keeps its concrete WatchInfoSection type, which the base constructor does not
        // expose, so the subclass methods can call it.
        this.infoOutline = Preconditions.checkNotNull(infoOutline, "infoOutline cannot be null");
        // The info section starts collapsed.
        infoOutline.resetExpanded(false);
    }

    @Override
    public final void bindVideo(Video video, Uri streamsUri) {
        // The base page binds first, then the info section gets the same video.
        super.bindVideo(video, streamsUri);
        this.infoOutline.bindVideo(video);
    }

    public final AddCommentOutline getInfoAdapter() {
        // The info section's body holder is returned as this page's AddCommentOutline.
        return this.infoOutline.getBodyHolder();
    }

    /**
     * Forwards the rating to the info section's rating update.
     */
    @Override
    public final void updateRating(boolean liked) {
        // liked is passed through unchanged.
        this.infoOutline.updateRating(liked);
    }
}
