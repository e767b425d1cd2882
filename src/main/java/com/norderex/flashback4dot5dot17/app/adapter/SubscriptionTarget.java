/*
 * Wraps a channel row's subscribe button and updates its text and enabled state from
 * ChannelStoreItemRendererFactory.State.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;

/**
 * The subscribe button of a channel store row: it shows the row's subscription state, and takes no
 * tap while a change is under way.
 */
public final class SubscriptionTarget {
    private final TextView button;

    SubscriptionTarget(TextView button) {
        this.button = button;
    }

    void setState(ChannelStoreItemRendererFactory.State state) {
        // Every state but SUBSCRIBED, WORKING included, shows the subscribe text; only WORKING
        // disables the button.
        button.setText(state == ChannelStoreItemRendererFactory.State.SUBSCRIBED ? R.string.subscribed : R.string.subscribe);
        button.setEnabled(state != ChannelStoreItemRendererFactory.State.WORKING);
    }
}
