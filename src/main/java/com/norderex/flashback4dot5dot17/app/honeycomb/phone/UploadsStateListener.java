/*
 * Forwards loading-state changes of the uploads loader to ChannelLayer only while page 0 is
 * selected, so another page's loading cannot reveal the layer.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import com.norderex.flashback4dot5dot17.core.ui.OnStateChangeListener;
import com.norderex.flashback4dot5dot17.core.ui.PagedView;

final class UploadsStateListener implements OnStateChangeListener {
    final ChannelLayer channelLayer;

    UploadsStateListener(ChannelLayer channelLayer) {
        this.channelLayer = channelLayer;
    }

    @Override
    public final void onStateChanged(PagedView.State state) {
        if (channelLayer.getCurrentPage() == 0) {
            channelLayer.onLoadingStateChanged(state);
        }
    }
}
