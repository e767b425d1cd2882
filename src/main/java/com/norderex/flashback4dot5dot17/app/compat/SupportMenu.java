package com.norderex.flashback4dot5dot17.app.compat;

import android.view.Menu;

/**
 * The options menu a page can add to.
 */
public interface SupportMenu {
    /** The platform menu this one stands for. */
    Menu getMenu();
}
