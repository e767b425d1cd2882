package com.norderex.flashback4dot5dot17.app.adapter.activity;

import android.view.View;
import android.view.ViewGroup;

import com.norderex.flashback4dot5dot17.app.adapter.CompositeRendererFactory;
import com.norderex.flashback4dot5dot17.app.adapter.ItemBinder;
import com.norderex.flashback4dot5dot17.app.adapter.ItemRenderer;

/**
 * Builds one binder per row that drives two renderer groups over the same item view. factoriesA
 * gets the video, factoriesB the activity and channel.
 */
final class PairedBinderFactory implements ItemRenderer {

  final CompositeRendererFactory factoriesA;
  final CompositeRendererFactory factoriesB;

  PairedBinderFactory(CompositeRendererFactory factoriesA, CompositeRendererFactory factoriesB) {
    this.factoriesA = factoriesA;
    this.factoriesB = factoriesB;
  }

  /**
   * Left empty because items reach the inner binders only through bindView.
   */
  @Override
  public void setItems(Iterable items) {}

  @Override
  public ItemBinder createViewHolder(View itemView, ViewGroup parent) {
    return new PairedBinder(this, factoriesA.createViewHolder(itemView, parent),
        factoriesB.createViewHolder(itemView, parent), itemView);
  }

}
