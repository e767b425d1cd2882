package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;

/**
 * The channel store list. The store row renderer, also inside renderer, is handed in for the
 * store's subscribe button, which comes with the channel store screen.
 */
public final class ChannelStoreAdapter extends HeaderFooterAdapter {

    public ChannelStoreAdapter(Context context, int layoutId, ItemRenderer renderer, ChannelStoreItemRendererFactory storeItemRenderer) {
        super(context, layoutId, renderer);
    }
}
