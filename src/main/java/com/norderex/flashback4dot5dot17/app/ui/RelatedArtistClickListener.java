/*
 * Handles taps on related-artist grid items. It looks up the artist in its own ArtistAdapter by
 * position, records the click under the related-artist category and opens that artist with the
 * related-artist feature.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.adapter.ArtistAdapter;
import com.norderex.flashback4dot5dot17.app.adapter.ItemClickListener;
import com.norderex.flashback4dot5dot17.app.adapter.VideoListOutline;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client;
import com.norderex.flashback4dot5dot17.core.model.ArtistSnippet;

final class RelatedArtistClickListener implements ItemClickListener {

    RelatedArtistClickListener(ArtistAdapter artistAdapter,
            Analytics analytics, Navigation navigation) {
        this.artistAdapter = artistAdapter;
        this.analytics = analytics;
        this.navigation = navigation;
    }

    @Override
    public final void onItemClick(VideoListOutline parent, int position) {
        // Reads from the adapter given at construction, not from parent, so position must index
        // into that adapter.
        ArtistSnippet artist = (ArtistSnippet) artistAdapter.getItem(position);
        // A null item leaves nothing to open, so neither tracking nor navigation happens.
        if (artist != null) {
            analytics.trackVideoClick(Analytics.VideoCategory.RelatedArtist,
                    position);
            navigation.openArtist(artist.id,
                    VideoStats2Client.Feature.RELATED_ARTIST);
        }
    }

    final ArtistAdapter artistAdapter;
    final Analytics analytics;
    final Navigation navigation;

}
