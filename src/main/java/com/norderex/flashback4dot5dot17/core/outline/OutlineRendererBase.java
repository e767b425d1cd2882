/*
 * A single-row outline: one row while expanded, none while hidden; subclasses supply that row's
 * view.
 */
package com.norderex.flashback4dot5dot17.core.outline;

import android.view.View;
import android.view.ViewGroup;

/**
 * An outline of one row, whose view a subclass makes.
 */
public abstract class OutlineRendererBase extends Outline {
    protected final OutlineProvider provider;

    protected OutlineRendererBase(OutlineProvider provider) {
        this.provider = provider;
    }

    /**
     * Through a parent's walk, getView is only ever reached with position 0.
     */
    @Override
    public int getCount() {
        return isExpanded() ? 1 : 0;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
