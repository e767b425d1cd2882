/*
 * Composes list rows from a tree of outlines. Each node's row count is the sum of its children's
 * counts, and a hidden node counts zero rows. Row lookups walk the children in order, subtracting
 * each child's count from the position until the position falls inside one. Changes travel up
 * through the parent links to the root, and only the root's registered DataSetObservers are
 * notified.
 */
package com.norderex.flashback4dot5dot17.core.outline;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of a list: the rows of its children, one child after the other, or none while it is
 * hidden. A host list shows the rows of the top outline and observes it for changes.
 */
public class Outline implements ExpansionState {
    private final List<Outline> children = new ArrayList<Outline>();
    private final DataSetObservable observers = new DataSetObservable();
    /**
     * Set by the constructor of the outline that takes this one as a child; null on the root.
     */
    private Outline parent;
    private boolean visible = true;

    /** Null children are left out. */
    public Outline(Outline... children) {
        for (Outline child : children) {
            if (child != null) {
                child.parent = this;
                this.children.add(child);
            }
        }
    }

    /** The number of rows shown. */
    public int getCount() {
        if (!visible) {
            return 0;
        }
        int count = 0;
        for (Outline child : children) {
            count += child.getCount();
        }
        return count;
    }

    /** The view of a row; convertView is null or a view made earlier for the same row. */
    public View getView(int position, View convertView, ViewGroup parent) {
        // For example, with child counts 2, 0 and 3, position 3 skips the first child (3 − 2 = 1),
        // skips the empty second child, and becomes row 1 of the third; a position past the total
        // throws.
        for (Outline child : children) {
            int count = child.getCount();
            if (position < count) {
                return child.getView(position, convertView, parent);
            }
            position -= count;
        }
        throw new IndexOutOfBoundsException();
    }

    public void setVisible(boolean visible) {
        // Setting the visibility it already has sends no change notice.
        if (this.visible != visible) {
            this.visible = visible;
            refresh();
        }
    }

    /** True while the outline is shown. */
    @Override
    public boolean isExpanded() {
        return visible;
    }

    @Override
    public void toggle() {
        setVisible(!visible);
    }

    /** A loading outline is shown, so that its rows can show the progress. */
    public void setLoading(boolean loading) {
        // Passing false leaves the visibility as it is.
        if (loading) {
            setVisible(true);
        }
    }

    /** Tells the host list that rows changed. */
    public void refresh() {
        // Observers registered on a child are not told by this; only the root's observers are.
        if (parent != null) {
            parent.refresh();
        } else {
            observers.notifyChanged();
        }
    }

    /** The same as refresh. */
    public void notifyChanged() {
        refresh();
    }

    /** Whether a tap on the row opens or closes a part of the outline; asked of the row's child. */
    public boolean isItemExpandable(int position) {
        // The walk matches getView's, so the question goes to the same child that draws the row; a
        // position past the end gives false.
        for (Outline child : children) {
            int count = child.getCount();
            if (position < count) {
                return child.canCollapseAt(position);
            }
            position -= count;
        }
        return false;
    }

    /** The question of isItemExpandable, under the name some outlines answer it by. */
    public boolean canCollapseAt(int position) {
        return isItemExpandable(position);
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.unregisterObserver(observer);
    }
}
