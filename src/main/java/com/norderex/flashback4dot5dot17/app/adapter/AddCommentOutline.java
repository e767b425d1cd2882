/*
 * Wraps one fixed view as an outline of at most one row, and setExpanded is what switches it.
 * setExpanded passes through to setVisible, and getCount reports 1 or 0 from isExpanded, so an
 * adapter built on the outline shows the view or leaves it out.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norderex.flashback4dot5dot17.core.outline.Outline;

/**
 * An outline of one row that shows a given view, such as a panel's body, header or separator.
 * Collapsed, it shows no row.
 */
public class AddCommentOutline extends Outline {
    private final View view;

    public AddCommentOutline(View view) {
        this.view = view;
    }

    /** The row inflated from a layout. */
    public static AddCommentOutline fromLayout(LayoutInflater inflater, int layoutRes) {
        // With no parent and attachToRoot false, the view is inflated loose, so the layout's root
        // takes no parent layout params.
        return new AddCommentOutline(inflater.inflate(layoutRes, null, false));
    }

    public View getView() {
        return view;
    }

    public void setExpanded(boolean expanded) {
        setVisible(expanded);
    }

    @Override
    public int getCount() {
        return isExpanded() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns the same view for any position and ignores convertView, since there is only ever
        // one row.
        return view;
    }

    @Override
    public boolean canCollapseAt(int position) {
        // No position can be collapsed.
        return false;
    }
}
