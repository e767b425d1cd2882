package com.norderex.flashback4dot5dot17.app.ui;

/**
 * Told which item of a ContextualMenu was chosen, and for which row's item.
 */
public interface MenuItemListener {
    /** True when the listener handled the item. */
    boolean onMenuItemClicked(int item, Object data);
}
