/*
 * Opens a promoted item's destination URL from the event row's call-to-action button, using the
 * factory's host activity through IntentUtils.
 */
package com.norderex.flashback4dot5dot17.app.adapter.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.api.youtube.YoutubeApi.Activity;
import com.norderex.flashback4dot5dot17.core.utils.IntentUtils;

final class PromotedLinkClickListener implements View.OnClickListener {
  final EventViewHolder viewHolder;
  final Activity activity;

  PromotedLinkClickListener(EventViewHolder viewHolder, Activity activity) {
    this.viewHolder = viewHolder;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    String destinationUrl = activity.getContentDetails().getPromotedItem().getDestinationUrl();
    // A null or empty URL makes the click do nothing.
    if (!TextUtils.isEmpty(destinationUrl)) {
      IntentUtils.openUri(viewHolder.eventRendererFactory.activity, Uri.parse(destinationUrl));
    }
  }
}
