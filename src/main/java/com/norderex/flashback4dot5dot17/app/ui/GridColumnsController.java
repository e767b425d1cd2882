/*
 * Wraps another ViewController and lays its items out as horizontal rows of equal-width cells.
 * Item changes go straight to the wrapped adapter, and its data-set notifications are passed on,
 * so the rows follow its items. Rows are disabled as list items. Each Cell listens for taps itself
 * and reports them with a null parent and the wrapped adapter's position and id.
 * listenForItemClicks lets a list use either this class or a plain controller with the same click
 * handler.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norderex.flashback4dot5dot17.core.adapter.ViewController;
import com.norderex.flashback4dot5dot17.core.ui.PagedView;
import com.norderex.flashback4dot5dot17.core.utils.Predicate;

/**
 * Shows the items of a wrapped adapter in rows of a number of columns. Item positions, in getItem
 * and for the click listener, are the wrapped adapter's.
 */
public final class GridColumnsController extends ViewController {
    private final Activity activity;
    private final ViewController wrapped;
    /**
     * Must stay at least 1, because getCount divides by it.
     */
    private int numColumns = 1;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    /**
     * Null until set; taps on cells are ignored until then.
     */
    private AdapterView.OnItemClickListener clickListener;

    private GridColumnsController(Activity activity, ViewController wrapped) {
        this.activity = activity;
        this.wrapped = wrapped;
        // Forwarding both notifications keeps the rows in step with the wrapped adapter's items.
        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public static GridColumnsController create(Activity activity, ViewController adapter) {
        return new GridColumnsController(activity, adapter);
    }

    /** The adapter whose items this one shows in columns. */
    public ViewController getWrappedAdapter() {
        return wrapped;
    }

    public void setNumColumns(int numColumns) {
        if (this.numColumns != numColumns) {
            this.numColumns = numColumns;
            // Only a real change notifies. getView then rebuilds any row whose cell count no
            // longer matches.
            notifyDataSetChanged();
        }
    }

    /** Sets the padding of each row; the arguments are dimension resource ids. */
    public void setMargins(int leftRes, int topRes, int rightRes, int bottomRes) {
        Resources resources = activity.getResources();
        marginLeft = resources.getDimensionPixelOffset(leftRes);
        marginTop = resources.getDimensionPixelOffset(topRes);
        marginRight = resources.getDimensionPixelOffset(rightRes);
        marginBottom = resources.getDimensionPixelOffset(bottomRes);
        // Notifying makes getView run again, which applies the new padding to rows already shown.
        notifyDataSetChanged();
    }

    /** The listener gets a null parent and the tapped item's position in the wrapped adapter. */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Sends the taps on a list's rows to the listener and returns the adapter whose positions they
     * give: a GridColumnsController reports taps on its cells itself, by positions in its wrapped
     * adapter; otherwise the paged view reports them.
     */
    static ViewController listenForItemClicks(PagedView pagedView, ViewController viewController,
            AdapterView.OnItemClickListener listener) {
        if (viewController instanceof GridColumnsController) {
            ((GridColumnsController) viewController).setOnItemClickListener(listener);
            // Callers must look positions up in the wrapped adapter, because this controller's own
            // getCount counts rows, not items.
            return ((GridColumnsController) viewController).getWrappedAdapter();
        }
        // A plain controller's rows are its items, so the paged view reports taps on them
        // directly.
        pagedView.setOnItemClickListener(listener);
        return viewController;
    }

    @Override
    public void addItem(Object item) {
        wrapped.addItem(item);
    }

    @Override
    public void removeItem(Object item) {
        wrapped.removeItem(item);
    }

    @Override
    public void removeMatching(Predicate predicate) {
        wrapped.removeMatching(predicate);
    }

    @Override
    public void reload() {
        wrapped.reload();
    }

    /** The number of rows. */
    @Override
    public int getCount() {
        // Ceiling division: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, the last holding one
        // item, while 6 items give (6 + 2) / 3 = 2 rows.
        return (wrapped.getCount() + numColumns - 1) / numColumns;
    }

    @Override
    public Object getItem(int position) {
        // Takes an item position, not a row, which matches the positions the cells report.
        return wrapped.getItem(position);
    }

    /** Rows are not tapped as a whole; their cells are. */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int row) {
        // Every row is disabled, so the list never reports a tap on a whole row; Cell.onClick
        // reports the taps instead.
        return false;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        LinearLayout rowView;
        // A recycled row is reused only when it has one cell per current column. After
        // setNumColumns changes the count, a new row is built.
        if (convertView instanceof LinearLayout
                && ((LinearLayout) convertView).getChildCount() == numColumns) {
            rowView = (LinearLayout) convertView;
        } else {
            rowView = new LinearLayout(activity);
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < numColumns; i++) {
                // Width 0 with weight 1 gives every cell, empty ones included, an equal share of
                // the row.
                rowView.addView(new Cell(), new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        rowView.setPadding(marginLeft, marginTop, marginRight, marginBottom);
        // Cell i of row r shows item r * numColumns + i. In row 2 of a 3-column grid that is items
        // 6, 7 and 8.
        for (int i = 0; i < numColumns; i++) {
            ((Cell) rowView.getChildAt(i)).bind(row * numColumns + i);
        }
        return rowView;
    }

    /** One column of a row: it holds the wrapped adapter's view of one item. */
    private final class Cell extends FrameLayout implements View.OnClickListener {
        /**
         * The wrapped adapter's position this cell shows, used again when the cell is tapped.
         */
        private int position;
        /**
         * The view type of the child held. IGNORE_ITEM_VIEW_TYPE means no child may be handed back
         * for reuse.
         */
        private int viewType = Adapter.IGNORE_ITEM_VIEW_TYPE;

        Cell() {
            super(activity);
            setOnClickListener(this);
        }

        void bind(int position) {
            this.position = position;
            // Cells past the last item, as in a short final row, are emptied and hidden. INVISIBLE
            // rather than GONE keeps their share of the width, so the other cells line up with
            // those of full rows.
            if (position >= wrapped.getCount()) {
                removeAllViews();
                viewType = Adapter.IGNORE_ITEM_VIEW_TYPE;
                setVisibility(View.INVISIBLE);
                return;
            }
            setVisibility(View.VISIBLE);
            int type = wrapped.getItemViewType(position);
            View old = getChildCount() > 0 ? getChildAt(0) : null;
            // A view is handed back to the wrapped adapter only for an item of the same type.
            View convertView =
                    type == viewType && type != Adapter.IGNORE_ITEM_VIEW_TYPE ? old : null;
            View view = wrapped.getView(position, convertView, this);
            // When the wrapped adapter returned a different view, the old child is dropped and the
            // new view added.
            if (view != old) {
                removeAllViews();
                // A view still attached elsewhere is detached first, since Android throws when
                // adding a child that already has a parent.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                addView(view);
            }
            viewType = type;
        }

        @Override
        public void onClick(View v) {
            // Taps on items the wrapped adapter disables are not reported.
            if (clickListener != null && wrapped.isEnabled(position)) {
                clickListener.onItemClick(null, getChildAt(0), position,
                        wrapped.getItemId(position));
            }
        }
    }
}
