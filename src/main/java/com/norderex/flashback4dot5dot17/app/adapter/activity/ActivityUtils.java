/*
 * Static helpers that read a feed Activity's snippet type and find where its video is referenced
 * in the content details. isVideoActivity decides whether an activity points at a video,
 * getVideoId fetches that video's ID, and getFeature maps the type to a stats feature label.
 * Callers should check isVideoActivity before calling getVideoId, which throws for unsupported
 * types.
 */
package com.norderex.flashback4dot5dot17.app.adapter.activity;

import com.google.api.youtube.YoutubeApi.Activity;
import com.google.api.youtube.YoutubeApi.ActivityContentDetails;
import com.google.api.youtube.YoutubeApi.ActivitySnippet.Type;
import com.google.api.youtube.YoutubeApi.ResourceId;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client.Feature;

public final class ActivityUtils {
  public static boolean isVideoActivity(Activity activity) {
    ActivityContentDetails contentDetails = activity.getContentDetails();
    switch (activity.getSnippet().getType()) {
      // These four types count as video activities without checking any resource kind.
      case UPLOAD:
      case LIKE:
      case FAVORITE:
      case PROMOTED_ITEM:
        return true;
      // Comment, playlist-item and recommendation activities can reference other resources, so
      // their resource ID must carry the video kind.
      case COMMENT:
        return isVideoResource(contentDetails.getComment().getResourceId());
      case PLAYLIST_ITEM:
        return isVideoResource(contentDetails.getPlaylistItem().getResourceId());
      case RECOMMENDATION:
        return isVideoResource(contentDetails.getRecommendation().getResourceId());
      default:
        return false;
    }
  }

  public static boolean isPromotedItem(Activity activity) {
    return activity.getSnippet().getType() == Type.PROMOTED_ITEM;
  }

  private static boolean isVideoResource(ResourceId resourceId) {
    return resourceId.getKind().equals("youtube#video");
  }

  public static String getVideoId(Activity activity) {
    ActivityContentDetails contentDetails = activity.getContentDetails();
    switch (activity.getSnippet().getType()) {
      case UPLOAD:
        return contentDetails.getUpload().getVideoId();
      case LIKE:
        return contentDetails.getLike().getResourceId().getVideoId();
      case FAVORITE:
        return contentDetails.getFavorite().getResourceId().getVideoId();
      case PROMOTED_ITEM:
        return contentDetails.getPromotedItem().getVideoId();
      case COMMENT:
        return contentDetails.getComment().getResourceId().getVideoId();
      case PLAYLIST_ITEM:
        return contentDetails.getPlaylistItem().getResourceId().getVideoId();
      case RECOMMENDATION:
        return contentDetails.getRecommendation().getResourceId().getVideoId();
      // Any type outside the seven handled ones ends here; this method does not check the resource
      // kind itself.
      default:
        throw new IllegalArgumentException("Provided activity does not reference a video.");
    }
  }

  public static Feature getFeature(Activity activity) {
    switch (activity.getSnippet().getType()) {
      case UPLOAD:
        return Feature.GUIDE_RIVER_ACTIVITY_UPLOAD;
      case RECOMMENDATION:
        return Feature.GUIDE_RIVER_RECOMMENDED;
      default:
        return Feature.GUIDE_RIVER_ACTIVITY;
    }
  }
}
