/*
 * Declares what BaseListView needs from a list widget: an adapter, an item-click hook, a State to
 * show and an end-reached callback. PagedListView implements it over a ListView, and subclasses
 * must pass attrs up.
 */
package com.norderex.flashback4dot5dot17.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * A view that shows an adapter's rows page by page, with the state of the page being loaded. A
 * BaseListView fills it.
 */
public abstract class PagedView extends FrameLayout {

    /** What the view shows besides its rows. */
    public enum State {
        /** Nothing is loading; the rows are shown. */
        IDLE,
        /** A page is loading. */
        LOADING,
        /** Everything is loaded and there is no row: the empty text is shown. */
        EMPTY,
        /** The last page failed to load. */
        ERROR
    }

    /**
     * attrs may be null, as PagedListView's one-argument constructor passes.
     */
    protected PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setAdapter(ListAdapter adapter);

    public abstract void setOnItemClickListener(AdapterView.OnItemClickListener listener);

    public abstract void setState(State state);

    /** The listener runs when the last row comes into view, to ask for the next page. */
    public abstract void setOnEndReachedListener(Runnable listener);
}
