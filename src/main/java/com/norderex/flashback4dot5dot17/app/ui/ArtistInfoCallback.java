/*
 * Callback for an artist lookup made on behalf of a MusicVideoController. On success, it fills the
 * owner's artist tracks and related artists outlines and shows the music sections. Either way, it
 * ends with the owner's status listener hearing onRefresh.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import com.norderex.flashback4dot5dot17.core.L;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.model.Artist;
import com.norderex.flashback4dot5dot17.core.model.MusicVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the artist of a music video to the panels: the artist's own tracks of the tape (the request
 * is the artist's id) to the artist tracks panel, the related artists to the related artists view.
 */
final class ArtistInfoCallback implements AsyncCallback {
    /**
     * Reads the owner's package-level fields directly: its two outlines, setMusicVisible and
     * statusListener.
     */
    final MusicVideoController owner;

    ArtistInfoCallback(MusicVideoController owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object request, Object result) {
        Artist artist = (Artist) result;
        List<MusicVideo> tracks = new ArrayList<MusicVideo>();
        for (MusicVideo track : artist.artistTape) {
            // equals is called on the track's artistId, so the request must be the artist id
            // string; tracks by other artists on the tape are dropped.
            if (track.artistId.equals(request)) {
                tracks.add(track);
            }
        }
        owner.artistTracksOutline.onTracksLoaded(tracks);
        owner.relatedArtistsOutline.setArtists(artist.relatedArtists);
        // The music sections are shown only after a successful lookup.
        owner.setMusicVisible(true);
        owner.statusListener.onRefresh();
    }

    @Override
    public void onError(Object request, Exception exception) {
        L.error("failed to get the artist " + request, exception);
        // A failed lookup is only logged; the outlines keep their current state, but the status
        // listener still hears onRefresh.
        owner.statusListener.onRefresh();
    }
}
