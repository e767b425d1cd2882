/*
 * Immutable holder tying a feed activity to the video it refers to and, optionally, to the channel
 * behind it.
 */
package com.norderex.flashback4dot5dot17.app.adapter.activity;

import com.google.api.youtube.YoutubeApi.Activity;
import com.google.api.youtube.YoutubeApi.Channel;
import com.google.api.youtube.YoutubeApi.Video;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

public final class ActivityItem {
    private final Activity activity;
    private final Channel channel;
    private final Video video;

    public ActivityItem(Activity activity, Channel channel, Video video) {
        // Activity and video are required and checked at construction; the channel is not checked
        // and may be null.
        this.activity = Preconditions.checkNotNull(activity);
        this.channel = channel;
        this.video = Preconditions.checkNotNull(video);
    }

    public final Activity getActivity() {
        return activity;
    }

    public final Channel getChannel() {
        return channel;
    }

    public final Video getVideo() {
        return video;
    }
}
