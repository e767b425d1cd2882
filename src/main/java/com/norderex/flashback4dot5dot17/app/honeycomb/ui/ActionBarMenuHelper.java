/*
 * Holds the search and remote modes apart from any menu, so they outlive menu rebuilds. setMenu
 * and setSearchMode both push the search mode onto the menu's search item, which is hidden only in
 * DISABLED mode.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.ui;

import android.view.Menu;
import android.view.MenuItem;

import com.norderex.flashback4dot5dot17.R;

/**
 * Keeps the action bar's search item in the page's search mode, and the page's remote mode (the
 * page plays on a TV screen), across menu rebuilds.
 */
public final class ActionBarMenuHelper {
    /** How the action bar offers search. */
    public enum SearchMode {
        /** The search item shows as an icon that opens the search box. */
        ICONIFIED,
        /** No search, e.g. while an ad plays. */
        DISABLED
    }

    /**
     * Starts as ICONIFIED, so a menu set before any setSearchMode call keeps its search item
     * visible.
     */
    private SearchMode searchMode = SearchMode.ICONIFIED;
    private boolean remoteMode;
    private Menu menu;

    /** The menu whose items follow the modes; called each time the options menu is created. */
    public void setMenu(Menu menu) {
        this.menu = menu;
        apply();
    }

    public void setSearchMode(SearchMode searchMode) {
        this.searchMode = searchMode;
        apply();
    }

    public void setRemoteMode(boolean remoteMode) {
        this.remoteMode = remoteMode;
    }

    private void apply() {
        // With no menu yet, or a menu without the search item, nothing changes here; the stored
        // mode is applied on the next setMenu.
        MenuItem search = menu == null ? null : menu.findItem(R.id.menu_search);
        if (search != null) {
            search.setVisible(searchMode != SearchMode.DISABLED);
        }
    }
}
