/*
 * Wraps a platform Menu so it can be passed as a SupportMenu, and looks its items up by id as
 * CompatMenuItem wrappers.
 */
package com.norderex.flashback4dot5dot17.app.compat;

import android.view.Menu;

/**
 * An options menu whose items are looked up by id, over the platform's Menu.
 */
public final class CompatMenu implements SupportMenu {
    private final Menu menu;

    public CompatMenu(Menu menu) {
        this.menu = menu;
    }

    @Override
    public Menu getMenu() {
        return menu;
    }

    /** The item with the id, or null when the menu has none. */
    public CompatMenuItem findItem(int id) {
        android.view.MenuItem item = menu.findItem(id);
        // Each lookup makes a new wrapper; a missing id gives null, which callers must check
        // before use.
        return item == null ? null : new CompatMenuItem(item);
    }
}
