package com.norderex.flashback4dot5dot17.app.adapter.activity;

import android.util.Pair;
import android.view.View;

import com.norderex.flashback4dot5dot17.app.adapter.ItemBinder;

final class PairedBinder implements ItemBinder {

  final View rootView;
  final ItemBinder innerA;
  final ItemBinder innerB;
  final PairedBinderFactory factory;

  PairedBinder(PairedBinderFactory factory, ItemBinder holderA, ItemBinder innerB, View rootView) {
    this.factory = factory;
    this.innerA = holderA;
    this.innerB = innerB;
    this.rootView = rootView;
  }

  /**
   * data must be an ActivityItem. Both inner binders get the same position. Their returned views
   * are ignored, and the shared root view is returned.
   */
  @Override
  public View bindView(int position, Object data) {
    ActivityItem item = (ActivityItem) data;
    innerA.bindView(position, item.getVideo());
    innerB.bindView(position, Pair.create(item.getActivity(), item.getChannel()));
    return rootView;
  }
}
