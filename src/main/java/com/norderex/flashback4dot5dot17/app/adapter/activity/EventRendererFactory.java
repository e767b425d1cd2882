/*
 * Holds the resources, host activity and ad-tracking pinger that event rows need, and creates an
 * EventViewHolder for each row view. All three are checked as non-null at construction, so holders
 * read them from the factory without their own checks.
 */
package com.norderex.flashback4dot5dot17.app.adapter.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.norderex.flashback4dot5dot17.app.adapter.ItemBinder;
import com.norderex.flashback4dot5dot17.app.adapter.RendererFactory;
import com.norderex.flashback4dot5dot17.app.ui.AdTrackingPinger;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

public final class EventRendererFactory extends RendererFactory {
  final Resources resources;
  final Activity activity;
  final AdTrackingPinger adTrackingHelper;

  public EventRendererFactory(Resources resources, Activity activity, AdTrackingPinger adTrackingPinger) {
    this.resources = Preconditions.checkNotNull(resources, "res cannot be null");
    this.activity = Preconditions.checkNotNull(activity, "appActivity cannot be null");
    adTrackingHelper = Preconditions.checkNotNull(adTrackingPinger, "adFeedTrackingHelper cannot be null");
  }

  @Override
  public final ItemBinder createViewHolder(View view, ViewGroup viewGroup) {
    // Each holder keeps a reference back to this factory to reach the shared objects.
    return new EventViewHolder(this, view);
  }
}
