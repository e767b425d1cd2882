/*
 * Builds one ItemBinder for each inflated row view and receives the adapter's current items.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface ItemRenderer {
    public abstract ItemBinder createViewHolder(View view, ViewGroup parent);
    public abstract void setItems(Iterable items);
}
