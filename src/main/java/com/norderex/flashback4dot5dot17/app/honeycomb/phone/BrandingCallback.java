/*
 * Receives the result of the branding request that UserProfileCallback starts, stores it on the
 * ChannelLayer, pushes it into whichever page headers already exist, then lets the layer decide
 * whether it can become visible. Success and failure take the same path; a failure just records
 * null branding, so the layer is not kept hidden waiting for it.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import com.norderex.flashback4dot5dot17.core.L;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.model.Branding;

final class BrandingCallback implements AsyncCallback {

    final ChannelLayer channelLayer;

    BrandingCallback(ChannelLayer channelLayer) {
        this.channelLayer = channelLayer;
    }

    @Override
    public final void onError(Object request, Exception exception) {
        L.error("Error retrieving user branding", exception);
        Branding branding = null;
        // The brandingLoaded latch means only the first completion is applied; any later result is
        // dropped.
        if (!channelLayer.brandingLoaded) {
            channelLayer.branding = branding;
            channelLayer.brandingLoaded = true;
            // Headers are built per page on demand, so any header still null picks up the branding
            // later in ChannelLayer.createHeader.
            if (channelLayer.uploadsHeader != null) {
                channelLayer.uploadsHeader.setBranding(branding);
            }
            if (channelLayer.playlistsHeader != null) {
                channelLayer.playlistsHeader.setBranding(branding);
            }
            if (channelLayer.activityHeader != null) {
                channelLayer.activityHeader.setBranding(branding);
            }

            channelLayer.maybeShowContent();
        }
    }

    @Override
    public final void onSuccess(Object request, Object result) {
        Branding branding = (Branding) result;
        if (!channelLayer.brandingLoaded) {
            channelLayer.branding = branding;
            channelLayer.brandingLoaded = true;
            if (channelLayer.uploadsHeader != null) {
                channelLayer.uploadsHeader.setBranding(branding);
            }
            if (channelLayer.playlistsHeader != null) {
                channelLayer.playlistsHeader.setBranding(branding);
            }
            if (channelLayer.activityHeader != null) {
                channelLayer.activityHeader.setBranding(branding);
            }

            channelLayer.maybeShowContent();
        }
    }
}
