/*
 * Starts remote playback of the video whose id is held in the clicked view's tag, then records an
 * analytics event.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.view.View;

import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client;

final class RemotePlayClickListener implements View.OnClickListener {
    final VideoItemViewHolder holder;
    final RemoteQueueRendererFactory owner;

    RemotePlayClickListener(VideoItemViewHolder videoItemViewHolder, RemoteQueueRendererFactory remoteQueueRendererFactory) {
        holder = videoItemViewHolder;
        owner = remoteQueueRendererFactory;
    }

    @Override
    public final void onClick(View view) {
        // Depends on bindView having set the play button's tag to the video id; playback is
        // requested with the REMOTE_QUEUE feature.
        holder.owner.remoteControl.playVideo((String) view.getTag(), VideoStats2Client.Feature.REMOTE_QUEUE);
        holder.owner.analytics.trackEvent("RemoteQueuePlayVideo");
    }
}
