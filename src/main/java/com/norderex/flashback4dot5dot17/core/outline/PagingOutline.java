/*
 * Shows a ListAdapter's rows as an outline, passing positions and recycled views straight to the
 * adapter.
 */
package com.norderex.flashback4dot5dot17.core.outline;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * An outline whose rows are a list adapter's, such as a paging adapter's pages.
 */
public class PagingOutline extends Outline {
    private final ListAdapter adapter;

    /** With followChanges, each change of the adapter's data redraws the outline. */
    public PagingOutline(ListAdapter adapter, boolean followChanges) {
        this.adapter = adapter;
        // Without followChanges, the host learns of adapter changes only when something else calls
        // refresh; with it, both onChanged and onInvalidated bubble up to the root through
        // refresh.
        if (followChanges) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    refresh();
                }

                @Override
                public void onInvalidated() {
                    refresh();
                }
            });
        }
    }

    @Override
    public int getCount() {
        // A hidden outline shows no rows, however many the adapter has.
        return isExpanded() ? adapter.getCount() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return adapter.getView(position, convertView, parent);
    }

    /** The adapter's item of a row. */
    public Object getItem(int position) {
        return adapter.getItem(position);
    }
}
