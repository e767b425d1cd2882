/*
 * Turns an artist lookup into a playback queue for a watch fragment. A successful result's
 * artistTape is reduced to its video IDs, in tape order, and passed to the fragment's loadVideos
 * along with this callback's userAuth. A failed request or an empty tape shows an error instead.
 */
package com.norderex.flashback4dot5dot17.app.fragments;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.L;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.model.Artist;
import com.norderex.flashback4dot5dot17.core.model.MusicVideo;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

import java.util.LinkedList;
import java.util.List;

final class ArtistTapeCallback implements AsyncCallback {
    final AbstractWatchFragment fragment;
    private final UserAuth userAuth;

    @Override
    public final void onError(Object request, Exception exception) {
        // Maps the exception to a message with errorPresenter, then shows it through the
        // fragment's showError; unlike the empty-tape case, the watch screen stays open.
        this.fragment.showError(this.fragment.errorPresenter.getErrorMessage(exception));
    }

    @Override
    public final void onSuccess(Object request, Object result) {
        Artist artist = (Artist) result;
        Preconditions.checkMainThread();
        // An empty tape leaves nothing to queue, so a generic error is shown and the watch screen
        // is dismissed instead of calling loadVideos with an empty list.
        if (artist.artistTape.isEmpty()) {
            L.debug("empty artist tape");
            this.fragment.errorPresenter.showError(R.string.error_generic);
            this.fragment.activity.dismissWatch(true);
            return;
        }
        List<String> videoIds = new LinkedList<>();
        for (MusicVideo video : artist.artistTape) {
            videoIds.add(video.videoId);
        }
        // For a tape of three videos, videoIds holds their three IDs in tape order; null and 0 are
        // passed as they stand.
        this.fragment.loadVideos(this.userAuth, null, videoIds, 0);
    }

    public ArtistTapeCallback(AbstractWatchFragment fragment, UserAuth userAuth) {
        this.fragment = fragment;
        this.userAuth = userAuth;
    }
}
