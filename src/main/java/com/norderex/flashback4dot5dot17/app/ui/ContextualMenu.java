package com.norderex.flashback4dot5dot17.app.ui;

import android.view.View;

/**
 * The menu a list row opens from its anchor view. Each anchor carries the item its menu is for.
 */
public class ContextualMenu {

    /**
     * Shows the anchor, before it is bound to item.
     */
    public void prepare(View anchor, Object item) {
        anchor.setVisibility(View.VISIBLE);
    }

    public void bind(View anchor, Object item) {
        anchor.setTag(item);
    }
}
