/*
 * Supplies the avatar image for an activity row's channel_avatar view through the base renderer's
 * callback. Recommendation activities get a bundled avatar decoded once at construction. Other
 * activities have their channel's default thumbnail URL loaded asynchronously through the
 * UriOperations loader.
 */
package com.norderex.flashback4dot5dot17.app.adapter.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Pair;
import android.view.View;

import com.google.api.youtube.YoutubeApi.Activity;
import com.google.api.youtube.YoutubeApi.ActivitySnippet.Type;
import com.google.api.youtube.YoutubeApi.Channel;
import com.norderex.flashback4dot5dot17.core.L;
import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.adapter.ActivityItemRenderer;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

public final class ChannelAvatarRenderer extends ActivityItemRenderer {
  private final UriOperations avatarLoader;
  private final Bitmap recommendationAvatar;

  public ChannelAvatarRenderer(Context context, UriOperations uriOperations) {
    super(context, R.id.channel_avatar);
    avatarLoader = Preconditions.checkNotNull(uriOperations);
    recommendationAvatar = BitmapFactory.decodeResource(context.getResources(), R.drawable.yt_recommends_avatar);
  }

  @Override
  protected final void bindItem(Object item, View view, AsyncCallback callback) {
    // The item is a Pair of the Activity and its Channel.
    Pair pair = (Pair) item;
    if (((Activity) pair.first).getSnippet().getType() == Type.RECOMMENDATION) {
      callback.onSuccess(null, recommendationAvatar);
      return;
    }
    // A null channel, or a missing snippet, thumbnail set or default thumbnail, surfaces as a
    // NullPointerException, which is logged and passed to the callback as an error instead of
    // escaping the bind.
    try {
      Uri thumbnailUri = Uri.parse(((Channel) pair.second).getSnippet().getThumbnails().getDefault().getUrl());
      avatarLoader.loadImage(thumbnailUri, callback);
    } catch (NullPointerException e) {
      L.error("Channel missing default thumbnail", e);
      callback.onError(null, e);
    }
  }
}
