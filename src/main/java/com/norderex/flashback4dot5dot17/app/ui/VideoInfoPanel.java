/*
 * A BrandingOutline made through create, where setExpanded maps to visibility: expanded shows it
 * and collapsed hides it.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;

import com.norderex.flashback4dot5dot17.core.client.UriOperations;

/**
 * The branding place of the landscape watch list.
 */
final class VideoInfoPanel extends BrandingOutline {
    static VideoInfoPanel create(Activity activity, UriOperations uriOperations) {
        return new VideoInfoPanel();
    }

    void setExpanded(boolean expanded) {
        setVisible(expanded);
    }
}
