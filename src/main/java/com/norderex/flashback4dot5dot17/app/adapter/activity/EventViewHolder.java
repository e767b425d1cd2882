/*
 * Binds a feed event row from a Pair of an Activity and its Channel. It writes a headline naming
 * the kind of event, with the channel title in bold. For promoted items it shows ad attribution,
 * description text and a call-to-action button. Promoted views are reported to the ad tracker, and
 * the description and button appear only on non-tablet configurations. A single text builder and
 * bold span are reused across binds, so each bind sets every view it may have changed on an
 * earlier item.
 */
package com.norderex.flashback4dot5dot17.app.adapter.activity;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.api.youtube.YoutubeApi.Activity;
import com.google.api.youtube.YoutubeApi.ActivityContentDetails.PromotedItem.CtaType;
import com.google.api.youtube.YoutubeApi.Channel;
import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.adapter.ItemBinder;
import com.norderex.flashback4dot5dot17.core.utils.ConfigUtils;

final class EventViewHolder implements ItemBinder {
  final EventRendererFactory eventRendererFactory;
  private final View root;
  private final TextView titleView;
  private final TextView attributionView;
  private final TextView customTextView;
  private final Button ctaButton;
  /**
   * Cleared at the start of each headline, so text from the previous item does not remain.
   */
  private final SpannableStringBuilder textBuilder;
  private final StyleSpan boldSpan;

  EventViewHolder(EventRendererFactory eventRendererFactory, View view) {
    this.eventRendererFactory = eventRendererFactory;
    root = view.findViewById(R.id.event_item);
    titleView = (TextView) root.findViewById(R.id.text);
    attributionView = (TextView) root.findViewById(R.id.ad_attribution);
    customTextView = (TextView) root.findViewById(R.id.ad_custom_text);
    ctaButton = (Button) root.findViewById(R.id.ad_call_to_action);
    textBuilder = new SpannableStringBuilder();
    // The one span instance is reused on every bind.
    boldSpan = new StyleSpan(Typeface.BOLD);
  }

  @Override
  public final View bindView(int position, Object item) {
    Pair pair = (Pair) item;
    Activity activity = (Activity) pair.first;
    // Promoted items are reported to the tracker on every bind.
    if (ActivityUtils.isPromotedItem(activity)) {
      eventRendererFactory.adTrackingHelper.trackPromotedView(activity);
      attributionView.setVisibility(View.VISIBLE);
    } else {
      attributionView.setVisibility(View.GONE);
    }
    // The description needs a promoted item on a non-tablet configuration. A null or empty
    // description hides the view; otherwise the text is cut to two lines with an ellipsis at the
    // end.
    if (ActivityUtils.isPromotedItem(activity) && !ConfigUtils.isTablet(eventRendererFactory.resources.getConfiguration())) {
      String descriptionText = activity.getContentDetails().getPromotedItem().getDescriptionText();
      if (TextUtils.isEmpty(descriptionText)) {
        customTextView.setVisibility(View.GONE);
      } else {
        customTextView.setEllipsize(TextUtils.TruncateAt.END);
        customTextView.setMaxLines(2);
        customTextView.setText(descriptionText);
        customTextView.setVisibility(View.VISIBLE);
      }
    } else {
      customTextView.setVisibility(View.GONE);
    }
    // The button appears only for the visit-advertiser-site call to action. A new listener
    // capturing this activity is set on each bind, so a click opens the current item's URL.
    if (ActivityUtils.isPromotedItem(activity) && !ConfigUtils.isTablet(eventRendererFactory.resources.getConfiguration()) && activity.getContentDetails().getPromotedItem().getCtaType() == CtaType.VISIT_ADVERTISER_SITE) {
      ctaButton.setOnClickListener(new PromotedLinkClickListener(this, activity));
      ctaButton.setVisibility(View.VISIBLE);
    } else {
      ctaButton.setVisibility(View.GONE);
    }
    Channel channel = (Channel) pair.second;
    textBuilder.clear();
    Resources resources = eventRendererFactory.resources;
    int textId;
    switch (activity.getSnippet().getType()) {
      case UPLOAD:
        textId = R.string.event_video_uploaded;
        break;
      case LIKE:
        textId = R.string.event_video_liked;
        break;
      case FAVORITE:
        textId = R.string.event_video_favorited;
        break;
      case COMMENT:
        textId = R.string.event_video_commented;
        break;
      case PLAYLIST_ITEM:
        textId = R.string.event_video_added_to_playlist;
        break;
      case RECOMMENDATION:
        textId = R.string.event_video_recommended;
        break;
      case PROMOTED_ITEM:
        textId = R.string.event_video_promoted;
        break;
      default:
        throw new IllegalArgumentException("Unsupported activity type.");
    }
    String text = resources.getString(textId);
    // The placeholder's index in the template is where the title starts after replacement; for a
    // template "%1$s uploaded a video" and the title "News", the index is 0 and the bold span
    // covers 0 to 4.
    int placeholderIndex = text.indexOf("%1$s");
    // Without a placeholder or a channel, the template text is appended unchanged and no bold span
    // is set.
    if (placeholderIndex == -1 || channel == null) {
      textBuilder.append(text);
    } else {
      String title = channel.getSnippet().getTitle();
      textBuilder.append(text.replace("%1$s", title));
      // Text inserted at either edge is not bolded.
      textBuilder.setSpan(boldSpan, placeholderIndex, title.length() + placeholderIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    titleView.setText(textBuilder);
    int vpadding = eventRendererFactory.resources.getDimensionPixelSize(R.dimen.list_item_vpadding);
    // Only the top padding changes, taken from the list item dimension, while the other three
    // sides keep their current values.
    root.setPadding(root.getPaddingLeft(), vpadding, root.getPaddingRight(), root.getPaddingBottom());
    return root;
  }
}
