/*
 * Renderer factory for an AccountLayer's list: each row view gets an AccountItemBinder, and
 * thumbnails are handled by an AccountThumbnailRendererFactory built from the layer's activity,
 * image client and network status.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.view.View;
import android.view.ViewGroup;

import com.norderex.flashback4dot5dot17.app.adapter.ItemBinder;
import com.norderex.flashback4dot5dot17.app.adapter.RendererFactory;
import com.norderex.flashback4dot5dot17.app.adapter.ThumbnailRendererFactory;

final class AccountRendererFactory extends RendererFactory {
  final ThumbnailRendererFactory thumbnailFactory;
  final AccountLayer layer;

  public AccountRendererFactory(AccountLayer layer) {
    this.layer = layer;

    // The thumbnail factory receives this factory and the layer itself, and null as its fifth
    // argument.
    this.thumbnailFactory = new AccountThumbnailRendererFactory(
        this, layer.activity, layer.imageClient, layer.networkStatus, null, layer);
  }

  @Override
  public final ItemBinder createViewHolder(View contentView, ViewGroup parentView) {
    // Called for each row view; the binder is given this factory, through which thumbnailFactory
    // and layer are reachable.
    return new AccountItemBinder(this, contentView, parentView);
  }
}
