/*
 * Adapts the generic ThumbnailRendererFactory to YouTube videos. It maps a video's standard, high,
 * medium and default thumbnail entries to URIs for the base class. It wraps the base binder in a
 * ThumbnailBinder and skips image loading for unplayable videos. Instances come only from create,
 * which needs a non-null networkStatus and imageClient. Each URI load goes either straight to
 * imageClient or through the base class, depending on useDirectLoad.
 */
package com.norderex.flashback4dot5dot17.app.adapter.activity;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.api.youtube.YoutubeApi.Thumbnail;
import com.google.api.youtube.YoutubeApi;
import com.google.api.youtube.YoutubeApi.VideoStatus.UploadStatus;
import com.norderex.flashback4dot5dot17.app.adapter.ItemBinder;
import com.norderex.flashback4dot5dot17.app.adapter.ThumbnailRegistry;
import com.norderex.flashback4dot5dot17.app.adapter.ThumbnailRendererFactory;
import com.norderex.flashback4dot5dot17.app.adapter.ThumbnailRendererFactory.ThumbnailSize;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.utils.NetworkStatus;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

public final class VideoThumbnailFactory extends ThumbnailRendererFactory {
  private final UriOperations imageClient;
  private final boolean useDirectLoad;

  @Override
  public ItemBinder createBinder(View itemView, ViewGroup parent) {
    // The base binder is cast to ThumbnailRegistry; the registry handles the image, and
    // ThumbnailBinder adds the overlay, gradient and background handling.
    return new ThumbnailBinder((ThumbnailRegistry) super.createBinder(itemView, parent), itemView);
  }

  @Override
  protected Uri getVideoUri(Object data) {
    // The small default thumbnail serves as the video URI.
    return getDefaultThumbUri((YoutubeApi.Video) data);
  }

  @Override
  protected void loadThumbnail(Object data, View itemView, AsyncCallback callback) {
    YoutubeApi.Video video = (YoutubeApi.Video) data;
    boolean validVideo = video.getStatus().getUploadStatus() ==
          YoutubeApi.VideoStatus.UploadStatus.UPLOADED
          || video.getStatus().getUploadStatus() ==
          YoutubeApi.VideoStatus.UploadStatus.PROCESSED;
    if (!validVideo) {
      // Unplayable videos report the medium or default thumbnail without loading it
      Uri uri = getMediumUri(video) !=null ? getMediumUri(video) : getDefaultThumbUri(video);
      callback.onSuccess(uri, null);
    } else {
      // Playable videos go through the base class's normal loading path.
      super.loadThumbnail(video, itemView, callback);
    }
  }

  @Override
  protected Uri getStandardUri(Object data) {
    return thumbnailToUri(((YoutubeApi.Video) data).getSnippet().getThumbnails().getStandard());
  }

  @Override
  protected Uri getHighUri(Object data) {
    return thumbnailToUri(((YoutubeApi.Video) data).getSnippet().getThumbnails().getHigh());
  }

  @Override
  protected Uri getFallbackUri(Object data) {
    // The medium thumbnail is the fallback size.
    return getMediumUri((YoutubeApi.Video) data);
  }

  private static Uri getMediumUri(YoutubeApi.Video video) {
    return thumbnailToUri(video.getSnippet().getThumbnails().getMedium());
  }

  private static Uri getDefaultThumbUri(YoutubeApi.Video video) {
    return thumbnailToUri(video.getSnippet().getThumbnails().getDefault());
  }

  private static Uri thumbnailToUri(YoutubeApi.Thumbnail thumbnail) {
    String url = thumbnail.getUrl();
    // TextUtils.isEmpty treats both null and "" as empty, so callers get null instead of a parsed
    // empty URI.
    return TextUtils.isEmpty(url) ? null : Uri.parse(url);
  }

  public static VideoThumbnailFactory create(Context context, UriOperations uriOperations,
      NetworkStatus networkStatus, boolean useDirectLoad) {
    // Only networkStatus is checked here; imageClient is checked in the constructor.
    Preconditions.checkNotNull(networkStatus, "networkStatus cannot be null");

    return new VideoThumbnailFactory(context, uriOperations, networkStatus, null, useDirectLoad);
  }

  private VideoThumbnailFactory(Context context, UriOperations imageClient,
      NetworkStatus networkStatus, ThumbnailSize maxLoadSize, boolean useDirectLoad) {
    super(context, imageClient, networkStatus, null);
    this.useDirectLoad = useDirectLoad;
    // A reference is kept here as well, because the direct path in loadUri calls imageClient
    // itself.
    this.imageClient = Preconditions.checkNotNull(imageClient);
  }

  /**
   * When useDirectLoad is set, URIs go straight to imageClient.loadImage. Otherwise the base
   * class loads them.
   */
  @Override
  protected void loadUri(Uri uri, AsyncCallback callback) {
    if (useDirectLoad) {
      imageClient.loadImage(uri, callback);
    } else {
      super.loadUri(uri, callback);
    }
  }
}
