/*
 * Holds the items a list adapter shows and sends every change (add, remove, filtered removal)
 * through setItems. setItems copies the new contents, replaces the list and notifies the view.
 * Subclasses supply getView; getItem returns the item at a position, and getItemId is the position
 * itself.
 */
package com.norderex.flashback4dot5dot17.core.adapter;

import android.widget.BaseAdapter;

import com.norderex.flashback4dot5dot17.core.utils.Predicate;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items; subclasses make the views. Every change goes through
 * setItems, so a subclass that overrides it sees the whole new list.
 */
public abstract class ViewController extends BaseAdapter {
    private final List<Object> items = new ArrayList<Object>();

    protected void setItems(Iterable iterable) {
        // The iterable is copied before items is cleared, so passing the items list itself, or a
        // view of it, does not empty it before it is read.
        List<Object> copy = new ArrayList<Object>();
        for (Object item : iterable) {
            copy.add(item);
        }
        items.clear();
        items.addAll(copy);
        notifyDataSetChanged();
    }

    public void addItem(Object item) {
        List<Object> changed = new ArrayList<Object>(items);
        changed.add(item);
        setItems(changed);
    }

    public void removeItem(Object item) {
        List<Object> changed = new ArrayList<Object>(items);
        // remove(Object) drops only the first equal item, so later duplicates stay.
        changed.remove(item);
        setItems(changed);
    }

    /** Removes every item the predicate accepts. */
    public void removeMatching(Predicate predicate) {
        List<Object> changed = new ArrayList<Object>();
        for (Object item : items) {
            // Items the predicate accepts are left out of the new list, and the rest keep their
            // order.
            if (!predicate.accept(item)) {
                changed.add(item);
            }
        }
        setItems(changed);
    }

    /** Shows the items again. */
    public void reload() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
