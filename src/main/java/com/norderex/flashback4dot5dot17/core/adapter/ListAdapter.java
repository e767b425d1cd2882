/*
 * Joins several Outline sections into one flat adapter for a list view: positions run through the
 * first section's rows, then the second's, and so on. Every added section is watched by one shared
 * DataSetObserver, so a change in any section calls notifyDataSetChanged on the whole adapter.
 * setItems detaches the old sections before it replaces them.
 */
package com.norderex.flashback4dot5dot17.core.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norderex.flashback4dot5dot17.core.outline.Outline;

import java.util.ArrayList;
import java.util.List;

/**
 * A list view's adapter over outlines: the rows of each section, one section after the other. A
 * change in a section redraws the list.
 */
public final class ListAdapter extends BaseAdapter {
    private final List<Outline> sections = new ArrayList<Outline>();
    /**
     * All sections share one observer instance, so setItems can unregister that same object from
     * each of them.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public void addSection(Outline section) {
        sections.add(section);
        section.registerDataSetObserver(observer);
        notifyDataSetChanged();
    }

    /** The outline becomes the only section. */
    public void setItems(Outline outline) {
        for (Outline section : sections) {
            // Without this step, a section that has been dropped would still redraw this list
            // whenever it changes.
            section.unregisterDataSetObserver(observer);
        }
        sections.clear();
        addSection(outline);
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Outline section : sections) {
            count += section.getCount();
        }
        return count;
    }

    /** The rows are views that their outlines keep; none is handed back to another row. */
    @Override
    public int getItemViewType(int position) {
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (Outline section : sections) {
            int count = section.getCount();
            if (position < count) {
                // The position is now relative to this section. convertView is never passed on,
                // because getItemViewType takes every row out of recycling.
                return section.getView(position, null, parent);
            }
            // Example: with sections of 3 and 5 rows, position 4 passes the first section (4 - 3 =
            // 1) and becomes row 1 of the second.
            position -= count;
        }
        // Reached only when the position is at or past getCount().
        throw new IndexOutOfBoundsException();
    }
}
