/*
 * Binds the thumbnail area of a video row. It resets the gradient and the placeholder background,
 * then hands the image itself to the registry. Videos whose upload status is neither UPLOADED nor
 * PROCESSED get an unplayable overlay. The binder registers as the registry's state listener, so
 * the registry can later call showGradient and clearThumbnailBackground on this row.
 */
package com.norderex.flashback4dot5dot17.app.adapter.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.google.api.youtube.YoutubeApi;
import com.google.api.youtube.YoutubeApi.VideoStatus.UploadStatus;
import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.adapter.ItemBinder;
import com.norderex.flashback4dot5dot17.app.adapter.ThumbnailRegistry;
import com.norderex.flashback4dot5dot17.app.adapter.ThumbnailStateListener;

public final class ThumbnailBinder implements ItemBinder, ThumbnailStateListener {

  private final View itemView;
  private final ThumbnailRegistry registry;
  private final View thumbnailLayout;
  /**
   * Not final: it is null when the layout holds only a ViewStub, and it is replaced by the
   * inflated view the first time an unplayable video is bound.
   */
  private ImageView unplayableOverlay;
  private final ImageView gradient;

  public ThumbnailBinder(ThumbnailRegistry registry, View itemView) {
    this.itemView = itemView;
    this.registry = registry;
    this.unplayableOverlay = (ImageView) itemView.findViewById(R.id.unplayable_overlay);
    this.gradient = (ImageView) itemView.findViewById(R.id.gradient);
    this.thumbnailLayout = itemView.findViewById(R.id.thumbnail_layout);
    // The listener is registered only when at least one of the views touched by the callbacks
    // exists.
    if (gradient != null || thumbnailLayout != null) {
      registry.setStateListener(this);
    }
  }

  @Override
  public View bindView(int position, Object data) {
    YoutubeApi.Video video = (YoutubeApi.Video) data;
    // Resetting both views before the registry binds stops a recycled row from keeping the
    // gradient or the cleared background of its previous video.
    if (gradient != null) {
      gradient.setVisibility(View.GONE);
    }
    if (thumbnailLayout != null) {
      thumbnailLayout.setBackgroundResource(R.drawable.bg_video_thumb);
    }
    registry.bindView(position, video);

    // Every upload status other than these two counts as unplayable.
    boolean validVideo = video.getStatus().getUploadStatus() ==
          YoutubeApi.VideoStatus.UploadStatus.UPLOADED
          || video.getStatus().getUploadStatus() ==
          YoutubeApi.VideoStatus.UploadStatus.PROCESSED;
    if (validVideo) {
      if (unplayableOverlay != null) {
        unplayableOverlay.setVisibility(View.GONE);
      }
    } else {
      // The stub is inflated at most once; later unplayable binds reuse the stored overlay.
      if (unplayableOverlay == null) {
        unplayableOverlay = (ImageView) ((ViewStub) itemView.findViewById(R.id.unplayable_overlay_stub))
              .inflate();
      }
      unplayableOverlay.setVisibility(View.VISIBLE);
    }

    return itemView;
  }

  @Override
  public void showGradient() {
    if (gradient != null) {
      gradient.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void clearThumbnailBackground() {
    if (thumbnailLayout != null) {
      // Resource id 0 removes the background entirely.
      thumbnailLayout.setBackgroundResource(0);
    }
  }
}
