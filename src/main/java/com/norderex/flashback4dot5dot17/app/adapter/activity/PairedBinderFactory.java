package com.norderex.flashback4dot5dot17.app.adapter.activity;

import android.view.View;
import android.view.ViewGroup;

import com.norderex.flashback4dot5dot17.app.adapter.CompositeRendererFactory;
import com.norderex.flashback4dot5dot17.app.adapter.ItemBinder;
import com.norderex.flashback4dot5dot17.app.adapter.ItemRenderer;

/**
 * Builds one binder per row that drives two renderer groups over the same item view.
 * videoRenderers gets the video, feedRenderers the activity and channel.
 */
final class PairedBinderFactory implements ItemRenderer {

  final CompositeRendererFactory videoRenderers;
  final CompositeRendererFactory feedRenderers;

  PairedBinderFactory(CompositeRendererFactory videoRenderers, CompositeRendererFactory feedRenderers) {
    this.videoRenderers = videoRenderers;
    this.feedRenderers = feedRenderers;
  }

  /**
   * Left empty because items reach the inner binders only through bindView.
   */
  @Override
  public void setItems(Iterable items) {}

  @Override
  public ItemBinder createViewHolder(View itemView, ViewGroup parent) {
    return new PairedBinder(this, videoRenderers.createViewHolder(itemView, parent),
        feedRenderers.createViewHolder(itemView, parent), itemView);
  }

}
