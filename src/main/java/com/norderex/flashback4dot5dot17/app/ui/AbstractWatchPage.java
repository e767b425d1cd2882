/*
 * Base class for a watch page. The constructor hands the sections to Outline in display order,
 * checks five of them, and gives the info, artist tracks and related artists sections to a
 * MusicVideoController. It also sets each section's starting header, divider and loading state.
 * After that, bindVideo fills the sections for one video, reset clears them before the next,
 * bindBranding feeds the channel branding to the branding, playlist and related sections, and
 * refreshOutlines reapplies their margins.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.net.Uri;

import com.norderex.flashback4dot5dot17.core.outline.Outline;
import com.norderex.flashback4dot5dot17.core.client.IdOperations;
import com.norderex.flashback4dot5dot17.core.model.Branding;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;
import com.norderex.flashback4dot5dot17.app.adapter.AddCommentOutline;

/**
 * Watch page made of a compose row, branding, center, playlist, artist tracks, related artists,
 * related videos, comments and info outlines.
 */
public abstract class AbstractWatchPage extends Outline {

    protected final BrandingOutline brandingOutline;
    protected final PlaylistVideosView playlistVideosOutline;
    protected final RelatedVideosView relatedVideosOutline;
    protected final ArtistTracksPanel artistTracksOutline;
    protected final CommentsPanel commentsOutline;
    /**
     * The page itself never touches the info, artist tracks or related artists outlines after
     * construction; it only passes video changes and clear to this controller.
     */
    protected final MusicVideoController musicVideoController;

    protected AbstractWatchPage(Activity activity,IdOperations idOperations, RefreshListener refreshHandler,
                        BrandingOutline brandingOutline,
                        Outline centerOutline,
                        PlaylistVideosView playlistVideos,
                        RelatedVideosView relatedVideos,
                        CommentsPanel commentsOutline,
                        InfoPanel infoOutline,
                        ArtistTracksPanel artistTracksOutline,
                        RelatedArtistsView relatedArtistsView,
                        AddCommentOutline composeOutline
                        ) {
        // The sections are handed to Outline in exactly this order.
        super(
              composeOutline,
              brandingOutline,
              centerOutline,
              playlistVideos,
              artistTracksOutline,
              relatedArtistsView,
              relatedVideos,
              commentsOutline,
              infoOutline
                );

        // These five outlines must be non-null. centerOutline, infoOutline, relatedArtistsView and
        // composeOutline are not checked here.
        this.brandingOutline = Preconditions.checkNotNull(brandingOutline, "brandingOutline cannot be null");
        this.playlistVideosOutline = Preconditions.checkNotNull(playlistVideos, "playlistVideosOutline cannor be null");
        this.relatedVideosOutline = Preconditions.checkNotNull(relatedVideos, "relatedVideosOutline cannot be null");
        this.artistTracksOutline = Preconditions.checkNotNull(artistTracksOutline, "artistTracksOutline cannot be null");
        this.commentsOutline = Preconditions.checkNotNull(commentsOutline, "commentsOutline cannot be null");

        // musicVideoController drives the info, artist tracks and related artists outlines for the
        // current video.
        this.musicVideoController = new MusicVideoController(activity,idOperations,refreshHandler,
                infoOutline,
                artistTracksOutline,
                relatedArtistsView
                );
        // The playlist starts with no divider or header; bindVideo shows the divider once a
        // playlist URI is given.
        playlistVideos.setDividerVisible(false);
        playlistVideos.setHeaderVisible(false);

        // Unlike the playlist, related videos show their header from the start.
        relatedVideos.setHeaderVisible(true);
        // Comments, artist tracks and related artists show loading until a video is bound.
        commentsOutline.setLoading(true);
        // The info outline keeps its header hidden; its content comes from musicVideoController.
        infoOutline.setHeaderVisible(false);
        artistTracksOutline.setLoading(true);
        relatedArtistsView.showLoading(true);
    }

    /**
     * Reset this page from a previous state, but leave the branding info.
     */
    public final void reset() {
        // Passing null clears the playlist and related videos; the branding outline is not
        // touched.
        playlistVideosOutline.setPlaylistUri(null);
        relatedVideosOutline.setVideo(null);
        // Comments and the music sections are cleared through their own methods; the divider and
        // branding visibility set by bindVideo are not restored here.
        commentsOutline.clearVideo();
        musicVideoController.clear();
    }

    /**
     * Render the given video.
     *
     * @param video Video to render.
     */

    public void bindVideo(Video video, Uri uri) {
        // video must be non-null. A null uri leaves the playlist section as it was; reset clears
        // it.
        Preconditions.checkNotNull(video, "video cannot be null");
        // The related videos, comments and music controller all receive the same video before
        // branding is hidden.
        relatedVideosOutline.setVideo(video);
        commentsOutline.bindVideo(video);
        musicVideoController.onVideoChanged(video);

        // Branding is hidden whenever a video is bound.
        brandingOutline.setVisible(false);
        // Only a non-null uri sets the playlist and shows its divider, so a video bound without
        // one keeps the previous playlist unless reset ran first.
        if (uri != null) {
            playlistVideosOutline.setPlaylistUri(uri);
            playlistVideosOutline.setDividerVisible(true);
        }
    }

    public final void refreshOutlines() {
        // The playlist and related videos get their extra margins, while artist tracks gets its
        // plain margins.
        playlistVideosOutline.applyExtraMargins();
        relatedVideosOutline.applyExtraMargins();
        artistTracksOutline.applyMargins();
    }

    /**
     * Loading branding starts the playlist fetch and passes the branding on to related videos.
     */
    public final void bindBranding(Branding branding) {
        // The branding is stored before the playlist is requested, so the fetch follows the
        // branding outline's refresh.
        brandingOutline.setBranding(branding);
        playlistVideosOutline.requestPlaylistVideos();
        relatedVideosOutline.onBrandingLoaded(branding);
    }


}
