/*
 * Click handler for the guide grid: it records the click position in analytics, pings ad tracking
 * when the clicked activity is a promoted item, then opens the item's video with a feature derived
 * from the activity.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.view.View;
import android.widget.AdapterView;

import com.google.api.youtube.YoutubeApi;
import com.norderex.flashback4dot5dot17.app.adapter.activity.ActivityItem;
import com.norderex.flashback4dot5dot17.app.adapter.activity.ActivityUtils;
import com.norderex.flashback4dot5dot17.core.Analytics;

final class GuideItemClickListener implements AdapterView.OnItemClickListener {
  final GuideFeedLayer layer;

  GuideItemClickListener(GuideFeedLayer layer) {
    this.layer = layer;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    // The adapter position indexes the columns controller directly, and the same position is
    // reported to analytics as the click index.
    ActivityItem item = (ActivityItem) layer.columnsController.getItem(position);

    layer.analytics.trackVideoClick(Analytics.VideoCategory.HomeFeed, position);

    YoutubeApi.Activity activity = item.getActivity();
    if (activity.getSnippet().getType() == YoutubeApi.ActivitySnippet.Type.PROMOTED_ITEM) {
      layer.adTracking.trackPromotedClick(activity);
    }
    layer.navigation.watchVideo(item.getVideo().getId(), false, ActivityUtils.getFeature(item.getActivity()));
  }
}
