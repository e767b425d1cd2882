/*
 * Adds nothing to BrandingOutline; each create call returns a new instance with no state taken
 * from its arguments.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.support.v4.app.FragmentActivity;

import com.norderex.flashback4dot5dot17.core.client.UriOperations;

/**
 * The branding place of the portrait watch list.
 */
final class PageLayout extends BrandingOutline {
    static PageLayout create(FragmentActivity activity, UriOperations uriOperations) {
        return new PageLayout();
    }
}
