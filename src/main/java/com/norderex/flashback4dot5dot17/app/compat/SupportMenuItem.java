/*
 * Exposes only the id of a chosen menu item, which handlers compare against menu resource ids.
 */
package com.norderex.flashback4dot5dot17.app.compat;

/**
 * An item of a SupportMenu, as the options-menu handlers see it.
 */
public interface SupportMenuItem {
    int getItemId();
}
