/*
 * Drives the artist info, artist tracks and related artists panels for the video on screen.
 * onVideoChanged resets them and, if the video could be a music video, asks musicClient for it
 * with a MusicVideoCallback that reads and writes this controller's package-private fields.
 * Otherwise it calls the refresh listener at once. clear does the same reset without starting a
 * request.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;

import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.client.IdOperations;
import com.norderex.flashback4dot5dot17.core.model.MusicVideo;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

final class MusicVideoController {
    final Activity activity;
    final InfoPanel artistInfoOutline;
    final ArtistTracksPanel artistTracksOutline;
    /**
     * Null until a MusicVideoCallback succeeds. onVideoChanged and clear set it back to null.
     */
    MusicVideo currentVideo;
    final IdOperations musicClient;
    final RelatedArtistsView relatedArtistsOutline;
    final RefreshListener statusListener;

    /**
     * Each of the six dependencies is checked for null, with a message naming the argument.
     */
    MusicVideoController(Activity activity, IdOperations musicClient, RefreshListener statusListener, InfoPanel artistInfoOutline, ArtistTracksPanel artistTracksOutline, RelatedArtistsView relatedArtistsOutline) {
        this.activity = Preconditions.checkNotNull(activity, "activity cannot be null");
        this.musicClient = Preconditions.checkNotNull(musicClient, "musicClient cannot be null");
        this.statusListener = Preconditions.checkNotNull(statusListener, "statusListener cannot be null");
        this.artistInfoOutline = Preconditions.checkNotNull(artistInfoOutline, "artistInfoOutline cannot be null");
        this.artistTracksOutline = Preconditions.checkNotNull(artistTracksOutline, "artistTracksOutline cannot be null");
        this.relatedArtistsOutline = Preconditions.checkNotNull(relatedArtistsOutline, "relatedArtistsOutline cannot be null");
        // The panels start hidden and not loading, so nothing shows before a music video arrives.
        setLoading(false);
        setMusicVisible(false);
    }

    public final void onVideoChanged(Video video) {
        // Stale data from the previous video is dropped before the new lookup, so a failed or
        // non-music lookup leaves no old artist shown.
        this.currentVideo = null;
        setLoading(false);
        setMusicVisible(false);
        // Videos that cannot be music videos skip the network request.
        if (video.couldBeMusicVideo()) {
            // video.id becomes the request object that MusicVideoCallback.onError casts to String.
            this.musicClient.loadMusicVideo(video.id, AsyncCallbacks.forActivity(this.activity, new MusicVideoCallback(this)));
            return;
        }
        // With no request pending, no callback will refresh, so refresh is signalled here.
        this.statusListener.onRefresh();
    }

    public final void clear() {
        this.currentVideo = null;
        setLoading(false);
        setMusicVisible(false);
    }

    /**
     * Shows or hides the artist, the artist's tracks and the related artists: only a music video
     * whose artist was found has them.
     */
    void setMusicVisible(boolean visible) {
        // Each of the three panels gets the same visibility, so they appear and disappear
        // together.
        this.artistInfoOutline.setVisible(visible);
        this.artistTracksOutline.setVisible(visible);
        this.relatedArtistsOutline.setVisible(visible);
    }

    private void setLoading(boolean loading) {
        // Loading state is likewise applied to all three panels at once.
        this.artistInfoOutline.setLoading(loading);
        this.artistTracksOutline.setLoading(loading);
        this.relatedArtistsOutline.setLoading(loading);
    }
}
