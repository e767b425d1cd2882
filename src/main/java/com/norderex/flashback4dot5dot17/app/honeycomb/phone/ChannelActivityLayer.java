/*
 * Event-feed adapter for the channel's recent-activity page that turns taps on feed entries into
 * navigation through the owning ChannelLayer. Video events open the player, tagged with a
 * statistics feature that separates uploads from other video activity. Every non-video event opens
 * its target channel instead.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.app.Activity;

import com.norderex.flashback4dot5dot17.app.ui.EventFeedAdapter;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.adapter.ViewController;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client;
import com.norderex.flashback4dot5dot17.core.model.Event;
import com.norderex.flashback4dot5dot17.core.ui.PagedView;

final class ChannelActivityLayer extends EventFeedAdapter {
    final ChannelLayer channelLayer;

    ChannelActivityLayer(ChannelLayer channelLayer, Activity activity, PagedView pagedView, ViewController viewController, GDataService dataService, CommentRepository commentRepository, boolean isGuideVisible) {
        super(activity, pagedView, viewController, dataService, commentRepository, true);
        this.channelLayer = channelLayer;
    }

    @Override
    public final void onEventClicked(Event event, int position) {
        // A video event whose targetVideo is null is ignored entirely, with no analytics and no
        // navigation.
        if (event.targetIsVideo()) {
            if (event.targetVideo != null) {
                channelLayer.analytics.trackVideoClick(Analytics.VideoCategory.ChannelActivity,
                        position);

                VideoStats2Client.Feature stat;
                // Upload events get their own feature value, so playback started from an upload
                // can be told apart from playback started from any other video event.
                if (event.action == Event.Action.VIDEO_UPLOADED) {
                    stat = VideoStats2Client.Feature.GUIDE_CHANNEL_ACTIVITY_UPLOAD;
                } else {
                    stat = VideoStats2Client.Feature.GUIDE_CHANNEL_ACTIVITY;
                }

                channelLayer.navigation.watchVideo(event.target, false, stat);
            }
        } else {
            channelLayer.navigation.openChannel(event.target);
        }
    }
}
