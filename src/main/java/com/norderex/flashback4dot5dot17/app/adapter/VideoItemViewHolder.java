/*
 * Binds a Video in the remote queue list and, when it is the video now playing on the remote
 * control, turns the row into a live player view. The constructor adds a full-size controller
 * background, a centred play button and a bottom time bar to the item layout. It also creates a
 * ProgressHandler on the main looper and a VideoMenuRenderer from the owner's menu factory. On
 * each bind the row either shows the background and time bar and starts once-a-second progress
 * messages, or hides them, stops the messages and shows a play button tagged with the video id.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.remote.RemoteControl;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.player.overlay.TimeBar;
import com.norderex.flashback4dot5dot17.core.player.overlay.TimeBarListener;

final class VideoItemViewHolder implements ItemBinder, TimeBarListener {
    private final RelativeLayout itemLayout;
    private final ImageView gradient;
    private final View controllerBackground;
    private final View duration;
    private final View durationUnderline;
    private final ImageView playButton;
    private final TimeBar timeBar;
    private final LinearLayout titleRegion;
    private final TextView title;
    /**
     * Package-visible so ProgressHandler can repost through it; it is the ProgressHandler created
     * in the constructor.
     */
    final Handler progressHandler;
    private final VideoMenuRenderer videoBinder;
    final RemoteQueueRendererFactory owner;

    VideoItemViewHolder(RemoteQueueRendererFactory remoteQueueRendererFactory, View view, ViewGroup viewGroup) {
        owner = remoteQueueRendererFactory;
        itemLayout = (RelativeLayout) view.findViewById(R.id.video_item);
        gradient = (ImageView) itemLayout.findViewById(R.id.gradient);
        titleRegion = (LinearLayout) itemLayout.findViewById(R.id.title_region);
        title = (TextView) itemLayout.findViewById(R.id.title);
        title.setSingleLine();
        duration = itemLayout.findViewById(R.id.duration);
        durationUnderline = itemLayout.findViewById(R.id.duration_underline);
        // Added views are built in code from the owner's context, so each holder adds its own set
        // to its own item layout.
        controllerBackground = new View(remoteQueueRendererFactory.context);
        controllerBackground.setBackgroundResource(R.drawable.controller_background);
        // The background covers the whole item.
        itemLayout.addView(controllerBackground, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        playButton = new ImageView(remoteQueueRendererFactory.context);
        playButton.setImageResource(R.drawable.ic_vidcontrol_play);
        playButton.setBackgroundResource(R.drawable.bg_vidcontrol_middle);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        itemLayout.addView(playButton, layoutParams);
        playButton.setOnClickListener(new RemotePlayClickListener(this, remoteQueueRendererFactory));
        // Display-only here: the scrubber is hidden and the bar is disabled.
        timeBar = new TimeBar(remoteQueueRendererFactory.context, this);
        timeBar.setShowScrubber(false);
        timeBar.setEnabled(false);
        timeBar.setProgressColor(remoteQueueRendererFactory.context.getResources().getColor(R.color.remote_queue_time_bar));
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the bar to the bottom of the item.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        itemLayout.addView(timeBar, layoutParams);
        progressHandler = new ProgressHandler(this, remoteQueueRendererFactory.context.getMainLooper(), remoteQueueRendererFactory);
        // The cast assumes the owner's videoMenuFactory returns a VideoMenuRenderer; it is built
        // on the same row view.
        videoBinder = (VideoMenuRenderer) remoteQueueRendererFactory.videoMenuFactory.createViewHolder(view, viewGroup);
        videoBinder.setVisible(true);
    }

    @Override
    public final View bindView(int position, Object item) {
        Video video = (Video) item;
        RelativeLayout.LayoutParams layoutParams;
        // getCurrentVideoId may return null without harm here, but video.id must not be null since
        // equals is called on it.
        if (video.id.equals(owner.remoteControl.getCurrentVideoId())) {
            controllerBackground.setVisibility(View.VISIBLE);
            timeBar.setVisibility(View.VISIBLE);
            // Duration times 1000 is the total for the time bar (a duration of 90 becomes 90000),
            // and it travels in arg1 so each repost keeps it.
            updateTime(video.duration * 1000);
            progressHandler.sendMessageDelayed(Message.obtain(progressHandler, 0, video.duration * 1000, 0), 1000L);
            gradient.setImageResource(R.drawable.video_gradient_overlay_flipped);
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Title region top-aligned and left-aligned to the thumbnail, leaving the bottom for
            // the time bar.
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.thumbnail_layout);
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.thumbnail_layout);
            titleRegion.setLayoutParams(layoutParams);
            duration.setVisibility(View.GONE);
            durationUnderline.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
        } else {
            controllerBackground.setVisibility(View.GONE);
            timeBar.setVisibility(View.GONE);
            // Stops repeating updates that are still pending if this recycled view last showed the
            // current video.
            progressHandler.removeMessages(0);
            gradient.setImageResource(R.drawable.video_gradient_overlay);
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Bottom-aligned and left-aligned to the thumbnail.
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.thumbnail_layout);
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.thumbnail_layout);
            titleRegion.setLayoutParams(layoutParams);
            duration.setVisibility(View.VISIBLE);
            durationUnderline.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            // RemotePlayClickListener reads this tag to choose the video to play.
            playButton.setTag(video.id);
        }
        // Menu binding runs in both states.
        videoBinder.bindVideo(video);
        return itemLayout;
    }

    /**
     * Position comes from the remote player, capped at the total, and a player in the ENDED state
     * shows the bar full. With a total of 90000, a position of 95000 gives 90000 and a position of
     * 30000 gives 30000.
     */
    final void updateTime(int totalDuration) {
        int position;
        if (owner.remoteControl.getPlayerState() != RemoteControl.RemotePlayerState.ENDED) {
            position = Math.min((int) owner.remoteControl.getPosition(), totalDuration);
        } else {
            position = totalDuration;
        }
        timeBar.setTime(position, totalDuration, 100);
    }

    /**
     * Left empty; the bar here is disabled and shows no scrubber.
     */
    @Override
    public final void onScrubStart() {
    }

    @Override
    public final void onScrubStop(int time) {
    }

}
