package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;

import com.norderex.flashback4dot5dot17.core.client.UriOperations;

/**
 * The branding place of the landscape watch list.
 */
final class LandscapeBrandingOutline extends BrandingOutline {
    static LandscapeBrandingOutline create(Activity activity, UriOperations uriOperations) {
        return new LandscapeBrandingOutline();
    }

    void setExpanded(boolean expanded) {
        setVisible(expanded);
    }
}
