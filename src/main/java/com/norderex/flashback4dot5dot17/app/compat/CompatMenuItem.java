/*
 * Wraps a platform MenuItem and exposes only its visibility; its constructor is package-private,
 * so outside code gets instances through CompatMenu.findItem.
 */
package com.norderex.flashback4dot5dot17.app.compat;

import android.view.MenuItem;

/**
 * An item of a CompatMenu, over the platform's MenuItem.
 */
public final class CompatMenuItem {
    private final MenuItem item;

    CompatMenuItem(MenuItem item) {
        this.item = item;
    }

    public void setVisible(boolean visible) {
        item.setVisible(visible);
    }
}
