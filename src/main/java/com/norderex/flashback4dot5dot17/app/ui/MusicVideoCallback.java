/*
 * Handles the reply to the music-video lookup that MusicVideoController.onVideoChanged starts. On
 * success it stores the video on the controller and points the artist info and artist tracks
 * panels at its artist, leaving out the current track. It then requests the artist by ID with an
 * ArtistInfoCallback. A null result or an error stops there and calls the controller's refresh
 * listener.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import com.norderex.flashback4dot5dot17.core.L;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.model.MusicVideo;

final class MusicVideoCallback implements AsyncCallback {
    final MusicVideoController owner;

    MusicVideoCallback(MusicVideoController owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object request, Object result) {
        // The result is cast without a check, so anything other than a MusicVideo or null throws
        // ClassCastException.
        MusicVideo musicVideo = (MusicVideo) result;
        // Null means the ID has no music video, so no artist request follows and only a refresh is
        // signalled.
        if (musicVideo == null) {
            this.owner.statusListener.onRefresh();
            return;
        }
        this.owner.currentVideo = musicVideo;
        this.owner.artistInfoOutline.setArtistName(musicVideo.artistName);
        // The watched track's name is set as excluded so the artist's track list does not repeat
        // it.
        this.owner.artistTracksOutline.setExcludedTrackName(musicVideo.trackName);
        this.owner.artistTracksOutline.setArtistName(musicVideo.artistName);
        // The next callback is wrapped with AsyncCallbacks.forActivity against the owner's
        // activity, the same way onVideoChanged wraps this one.
        this.owner.musicClient.loadArtist(musicVideo.artistId, AsyncCallbacks.forActivity(this.owner.activity, new ArtistInfoCallback(this.owner)));
    }

    @Override
    public final void onError(Object request, Exception exception) {
        // The request object is cast to String here: it is the video ID that onVideoChanged passed
        // to loadMusicVideo.
        L.error("failed to get disco results for ID " + (String) request + " : " + exception);
        this.owner.statusListener.onRefresh();
    }
}
