package com.norderex.flashback4dot5dot17.app.ui;

import com.norderex.flashback4dot5dot17.core.L;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.model.Artist;

/**
 * Hands the artist's tape of a music video to the artist tracks panel.
 */
final class ArtistInfoCallback implements AsyncCallback {
    final MusicVideoController owner;

    ArtistInfoCallback(MusicVideoController owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object request, Object result) {
        owner.artistTracksOutline.onTracksLoaded(((Artist) result).artistTape);
        owner.statusListener.onRefresh();
    }

    @Override
    public void onError(Object request, Exception exception) {
        L.error("failed to get the artist " + request, exception);
        owner.statusListener.onRefresh();
    }
}
