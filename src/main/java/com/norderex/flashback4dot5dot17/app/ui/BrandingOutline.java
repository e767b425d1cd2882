/*
 * Holds the latest channel branding and redraws the outline whenever it changes.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import com.norderex.flashback4dot5dot17.core.model.Branding;
import com.norderex.flashback4dot5dot17.core.outline.Outline;

/**
 * The place of the channel's branding at the top of the watch list; it shows no row of its own.
 */
class BrandingOutline extends Outline {
    private Branding branding;

    public void setBranding(Branding branding) {
        this.branding = branding;
        // refresh runs after the field is set, so the redraw sees the new branding.
        refresh();
    }
}
