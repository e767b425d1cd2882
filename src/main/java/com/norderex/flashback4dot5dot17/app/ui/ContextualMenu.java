/*
 * Keeps an ordered list of menu entries, each with an optional listener of its own, and acts as
 * the click listener of every anchor bound to it. bind stores the row's item as the anchor's tag.
 * A tap builds a fresh PopupMenu from the entries. A choice hands the entry's id and that item to
 * the entry's own listener or to the shared one.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu a list row opens from its anchor view. Each anchor carries the item its menu is for; the
 * chosen menu item goes to the listener with that item.
 */
public class ContextualMenu implements View.OnClickListener {
    private final Activity activity;
    /**
     * Entries and their listeners are parallel lists indexed by entry id. addItem grows both
     * together, so the id a menu reports always finds its listener at the same index.
     */
    private final List<int[]> items = new ArrayList<int[]>();
    private final List<MenuItemListener> itemListeners = new ArrayList<MenuItemListener>();
    private MenuItemListener listener;
    private boolean enabled = true;
    private PopupMenu popup;

    public ContextualMenu(Activity activity) {
        this.activity = activity;
    }

    public void setListener(MenuItemListener listener) {
        this.listener = listener;
    }

    /** Adds an item with its title and icon resources; returns the id the listener is told. */
    public int addItem(int titleId, int iconId) {
        return addItem(titleId, iconId, null);
    }

    /** An item with a listener of its own, which is told instead of the menu's listener. */
    public int addItem(int titleId, int iconId, MenuItemListener itemListener) {
        items.add(new int[] {titleId, iconId});
        itemListeners.add(itemListener);
        // The id is the entry's index: the first addItem returns 0, the second returns 1.
        return items.size() - 1;
    }

    /** While disabled, the anchors open no menu. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Shows the anchor, before it is bound to item.
     */
    public void prepare(View anchor, Object item) {
        anchor.setVisibility(View.VISIBLE);
    }

    public void bind(View anchor, Object item) {
        anchor.setTag(item);
        anchor.setOnClickListener(this);
    }

    @Override
    public void onClick(View anchor) {
        if (!enabled) {
            return;
        }
        // The item is read from the tag at tap time and captured, so a later bind of the same
        // anchor to another row does not change what this open menu reports.
        final Object item = anchor.getTag();
        // The popup is kept so that dismiss can close the one opened last.
        popup = new PopupMenu(activity, anchor);
        for (int i = 0; i < items.size(); i++) {
            // The entry index serves as both menu item id and order, so the menu lists entries in
            // the order they were added.
            popup.getMenu().add(0, i, i, items.get(i)[0]).setIcon(items.get(i)[1]);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                MenuItemListener chosen = itemListeners.get(menuItem.getItemId());
                // When an entry has no listener of its own, setListener must have been called
                // before the tap.
                return (chosen != null ? chosen : listener).onMenuItemClicked(menuItem.getItemId(), item);
            }
        });
        popup.show();
    }

    /** Closes the menu if it is open. */
    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }
}
