/*
 * Handles taps on related-video grid items. It takes the tapped Video from the outline, records
 * the click with its position and opens that video for watching under the related feature.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.adapter.ItemClickListener;
import com.norderex.flashback4dot5dot17.app.adapter.VideoListOutline;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client;
import com.norderex.flashback4dot5dot17.core.model.Video;

final class RelatedVideoClickListener implements ItemClickListener {

    RelatedVideoClickListener(Analytics analytics, Navigation navigation) {
        this.analytics = analytics;
        this.navigation = navigation;
    }

    @Override
    public final void onItemClick(VideoListOutline parent, int position) {
        // The item comes from the outline that was tapped, so this listener keeps no adapter of
        // its own; the cast requires the outline to hold Video items.
        Video video = (Video) parent.getItem(position);
        analytics.trackVideoClick(Analytics.VideoCategory.RelatedVideos,
                position);
        navigation.watchVideo(video.id, false,
                VideoStats2Client.Feature.RELATED);
    }

    final Analytics analytics;
    final Navigation navigation;

}
