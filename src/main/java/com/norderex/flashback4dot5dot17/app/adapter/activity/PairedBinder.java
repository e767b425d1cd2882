/*
 * Binds one row by splitting an ActivityItem between two binders that share the same root view.
 * The video goes to one binder, and an android.util.Pair of the activity and its channel goes to
 * the other.
 */
package com.norderex.flashback4dot5dot17.app.adapter.activity;

import android.util.Pair;
import android.view.View;

import com.norderex.flashback4dot5dot17.app.adapter.ItemBinder;

final class PairedBinder implements ItemBinder {

  final View rootView;
  final ItemBinder videoBinder;
  final ItemBinder feedBinder;
  final PairedBinderFactory factory;

  PairedBinder(PairedBinderFactory factory, ItemBinder videoBinder, ItemBinder feedBinder, View rootView) {
    this.factory = factory;
    this.videoBinder = videoBinder;
    this.feedBinder = feedBinder;
    this.rootView = rootView;
  }

  @Override
  public View bindView(int position, Object data) {
    // Data must be an ActivityItem; any other type throws ClassCastException.
    ActivityItem item = (ActivityItem) data;
    videoBinder.bindView(position, item.getVideo());
    feedBinder.bindView(position, Pair.create(item.getActivity(), item.getChannel()));
    // The shared root is returned whatever the child binders return.
    return rootView;
  }
}
