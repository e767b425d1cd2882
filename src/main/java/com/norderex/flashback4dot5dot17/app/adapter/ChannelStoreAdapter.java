/*
 * Wraps a HeaderFooterAdapter list and, for subscription changes, the store row renderer that
 * draws the buttons. A change is written into that renderer's state map, then the list is told to
 * redraw so its rows read the new state.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;

/**
 * The channel store list. The store row renderer, also inside renderer, is handed in for the
 * store's subscribe button: the list tells it the subscription states its rows show.
 */
public final class ChannelStoreAdapter extends HeaderFooterAdapter {
    private final ChannelStoreItemRendererFactory storeItemRenderer;

    public ChannelStoreAdapter(Context context, int layoutId, ItemRenderer renderer, ChannelStoreItemRendererFactory storeItemRenderer) {
        super(context, layoutId, renderer);
        this.storeItemRenderer = storeItemRenderer;
    }

    /** The channel's rows show the state. */
    public void setSubscriptionState(String username, boolean subscribed) {
        // The renderer keeps the state; notifyDataSetChanged makes the visible rows bind again and
        // pick it up.
        storeItemRenderer.setState(username, subscribed);
        notifyDataSetChanged();
    }
}
