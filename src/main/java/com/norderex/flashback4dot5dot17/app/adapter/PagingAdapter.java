/*
 * Wraps another BaseAdapter and caps its visible count, raising the cap by one step per
 * showNextPage call. Items and views are read straight from the wrapped adapter by position.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Shows a wrapped adapter's items page by page: the first pageSize items, then pageStep more with
 * each showNextPage, up to maxPages pages.
 */
public final class PagingAdapter extends BaseAdapter {
    private final BaseAdapter adapter;
    private final int pageSize;
    private final int pageStep;
    private final int maxPages;
    private int pages = 1;

    public PagingAdapter(BaseAdapter adapter, int pageSize, int pageStep, int maxPages) {
        this.adapter = adapter;
        this.pageSize = pageSize;
        this.pageStep = pageStep;
        this.maxPages = maxPages;
        // Changes in the wrapped adapter are passed on, so the capped count is read again.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public BaseAdapter getWrappedAdapter() {
        return adapter;
    }

    public void showNextPage() {
        if (hasMorePages()) {
            pages++;
            notifyDataSetChanged();
        }
    }

    public boolean hasMorePages() {
        // The second test stops a page being added when the wrapped adapter has no items past the
        // current cap.
        return pages < maxPages && limit() < adapter.getCount();
    }

    private int limit() {
        // Example: with pageSize 10 and pageStep 5, pages 1, 2 and 3 give limits of 10, 15 and 20.
        return pageSize + (pages - 1) * pageStep;
    }

    @Override
    public int getCount() {
        return Math.min(limit(), adapter.getCount());
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not item identities.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return adapter.getView(position, convertView, parent);
    }
}
