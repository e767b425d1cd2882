/*
 * Creates a VideoItemBinder for each row and holds what those binders share: the Resources used
 * for strings and an optional typeface for the duration text. It also parses the snippet's
 * publishedAt date for the binder.
 */
package com.norderex.flashback4dot5dot17.app.adapter.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.google.api.youtube.YoutubeApi;
import com.norderex.flashback4dot5dot17.core.L;
import com.norderex.flashback4dot5dot17.app.adapter.ItemBinder;
import com.norderex.flashback4dot5dot17.app.adapter.RendererFactory;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;
import com.norderex.flashback4dot5dot17.core.utils.Util;

import java.text.ParseException;
import java.util.Date;

public final class VideoItemBinderFactory extends RendererFactory {

  /**
   * It may stay null, in which case binders keep the layout's own typeface.
   */
  Typeface typeface;
  final Resources resources;

  public VideoItemBinderFactory(Context context) {
    Preconditions.checkNotNull(context);
    resources = context.getResources();
  }

  @Override
  public ItemBinder createViewHolder(View itemView, ViewGroup parent) {
    return new VideoItemBinder(this, itemView);
  }

  public void setTypeface(Typeface typeface) {
    this.typeface = typeface;
  }

  /**
   * On a ParseException it logs the error and returns new Date(0), the epoch, so a bad date still
   * gives callers a Date.
   */
  static Date parsePublishedDate(YoutubeApi.Video video) {
    Date published;
    try {
      published = Util.getDateFormat().parse(video.getSnippet().getPublishedAt());
    } catch (ParseException e) {
      L.error("Bad date format", e);
      published = new Date(0);
    }
    return published;
  }
}
