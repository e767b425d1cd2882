/*
 * Turns a click on an artist-track list item into an analytics event and a request to play that
 * item's video.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.util.Pair;

import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.adapter.HeaderFooterAdapter;
import com.norderex.flashback4dot5dot17.app.adapter.ItemClickListener;
import com.norderex.flashback4dot5dot17.app.adapter.VideoListOutline;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client;
import com.norderex.flashback4dot5dot17.core.model.MusicVideo;

final class ArtistTrackClickHandler implements ItemClickListener {
    final HeaderFooterAdapter pairListAdapter;
    final Analytics analytics;
    final Navigation videoNavigator;

    ArtistTrackClickHandler(HeaderFooterAdapter pairListAdapter, Analytics analytics,
            Navigation videoNavigator) {
        this.pairListAdapter = pairListAdapter;
        this.analytics = analytics;
        this.videoNavigator = videoNavigator;
    }

    @Override
    public final void onItemClick(VideoListOutline sender, int position) {
        // Each item is a Pair whose first element is the MusicVideo, as built by
        // ArtistTracksLoadCallback.onSuccess; when the adapter returns null, nothing is logged or
        // opened.
        Pair item = (Pair) this.pairListAdapter.getItem(position);
        if (item != null) {
            MusicVideo musicVideo = (MusicVideo) item.first;
            // The click is reported before navigating, using the same list position that was used
            // for the lookup.
            this.analytics.trackVideoClick(Analytics.VideoCategory.ArtistTracks, position);
            this.videoNavigator.watchVideo(musicVideo.videoId, false, VideoStats2Client.Feature.ARTIST_VIDEOS);
        }
    }
}
