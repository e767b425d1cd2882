/*
 * Forwards loading-state changes from the recent-activity feed to ChannelLayer only while page 2
 * is selected, so that the layer's first-load latch follows only the page in view.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import com.norderex.flashback4dot5dot17.core.ui.OnStateChangeListener;
import com.norderex.flashback4dot5dot17.core.ui.PagedView;

final class ActivityStateListener implements OnStateChangeListener {
    final ChannelLayer channelLayer;

    ActivityStateListener(ChannelLayer channelLayer) {
        this.channelLayer = channelLayer;
    }

    @Override
    public final void onStateChanged(PagedView.State state) {
        if (channelLayer.getCurrentPage() == 2) {
            channelLayer.onLoadingStateChanged(state);
        }
    }
}
