/*
 * Fills the text of a video row: title, duration, channel name, details line and recent marker.
 * Playable videos (UPLOADED or PROCESSED) get a normal details line with the video's age and view
 * count. Any other video gets an italic message chosen from its failure reason. Each view is
 * optional and is skipped when the layout does not contain it.
 */
package com.norderex.flashback4dot5dot17.app.adapter.activity;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.api.youtube.YoutubeApi;
import com.google.api.youtube.YoutubeApi.VideoStatus.UploadStatus;
import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.adapter.ItemBinder;
import com.norderex.flashback4dot5dot17.core.utils.DateFormatter;
import com.norderex.flashback4dot5dot17.core.utils.Util;

import java.util.Date;

final class VideoItemBinder implements ItemBinder {

  final VideoItemBinderFactory owner;
  private final View itemView;
  private final TextView durationView;
  private final TextView authorView;
  private final TextView detailsView;
  private final View recentView;
  private final TextView titleView;

  VideoItemBinder(VideoItemBinderFactory owner, View itemView) {
    this.owner = owner;
    // Child views are found under the video_item subview, and that subview, not the row root, is
    // what bindView returns.
    this.itemView = itemView.findViewById(R.id.video_item);
    titleView = (TextView) this.itemView.findViewById(R.id.title);
    durationView = (TextView) this.itemView.findViewById(R.id.duration);
    // The typeface is applied once per holder, so changing the owner's typeface later leaves
    // existing holders unchanged.
    if (durationView != null && owner.typeface != null) {
      durationView.setTypeface(owner.typeface);
    }
    authorView = (TextView) this.itemView.findViewById(R.id.author);
    detailsView = (TextView) this.itemView.findViewById(R.id.details);
    recentView = this.itemView.findViewById(R.id.recent);
  }

  @Override
  public View bindView(int position, Object data) {
    YoutubeApi.Video video = (YoutubeApi.Video) data;
    if (titleView != null) {
      titleView.setText(video.getSnippet().getTitle());
    }
    if (durationView != null) {
      durationView.setText(Util.formatDuration(video.getContentDetails().getDuration()));
    }
    if (authorView != null) {
      authorView.setText(video.getSnippet().getChannelTitle());
    }
    if (detailsView != null) {
      boolean playable = video.getStatus().getUploadStatus() == YoutubeApi.VideoStatus.UploadStatus.UPLOADED
            || video.getStatus().getUploadStatus() == YoutubeApi.VideoStatus.UploadStatus.PROCESSED;
      if (playable) {
        detailsView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        // A parse failure yields the epoch date rather than null; a null age is shown as an empty
        // string.
        String age = DateFormatter.formatAge(VideoItemBinderFactory.parsePublishedDate(video), owner.resources);
        detailsView.setText(owner.resources.getString(R.string.age_and_views,
                age == null ? "" : age, video.getStatistics().getViewCount()));
        if (titleView != null) {
          // Playable rows allow 2 title lines and 1 details line, and failure rows allow 1 and 2,
          // so both cases total three lines and a failure message gets more room.
          titleView.setMaxLines(2);
        }
        detailsView.setMaxLines(1);
      } else {
        detailsView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
        int res;
        // Reasons with no case here fall back to the generic not-available string.
        switch (video.getStatus().getFailureReason()) {
          case EMPTY_FILE :
            res = R.string.video_is_empty;
            break;
          case CONVERSION:
            res = R.string.video_couldnt_be_processed;
            break;
          case CODEC:
            res = R.string.video_uses_an_unsupported_codec;
            break;
          case TOO_SMALL:
            res = R.string.video_is_too_small;
            break;
          case INVALID_FILE:
            res = R.string.video_is_in_an_invalid_format;
            break;
          case UPLOAD_ABORTED:
            res = R.string.video_was_deleted;
            break;
          default:
            res = R.string.video_not_available;
        }
        detailsView.setText(owner.resources.getString(res));
        if (titleView != null) {
          titleView.setMaxLines(1);
        }
        detailsView.setMaxLines(2);
      }
    }

    if (recentView != null) {
      // The date is parsed separately here, so the recent marker works even when detailsView is
      // absent.
      Date published = VideoItemBinderFactory.parsePublishedDate(video);
      recentView.setVisibility(Util.isRecent(published) ? View.VISIBLE : View.GONE);
    }

    return itemView;
  }
}
