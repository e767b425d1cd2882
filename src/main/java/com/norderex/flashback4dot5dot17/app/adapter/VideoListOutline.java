/*
 * Turns a PagingOutline of single items into an outline of rows. getCount reports rows, not items,
 * and getView builds each row as a horizontal LinearLayout that asks the content for its cells by
 * flat index. The numColumns, spacing and margin fields shape every row, and a click on a cell
 * reports the cell's flat index to the listener along with this outline.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norderex.flashback4dot5dot17.core.outline.Outline;
import com.norderex.flashback4dot5dot17.core.outline.OutlineProvider;
import com.norderex.flashback4dot5dot17.core.outline.PagingOutline;

/**
 * Lays the items of a paged outline out in a grid: each row holds numColumns items, spaced apart,
 * and a tap on an item goes to the item click listener with the item's position.
 */
public final class VideoListOutline extends Outline {
    private final PagingOutline content;
    private final LayoutInflater inflater;
    private final int numColumns;
    private final int spacing;
    /**
     * May stay null; taps are then ignored.
     */
    private ItemClickListener listener;
    /**
     * Padding for each row, set by setMargins; all four are 0 until then.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;

    public VideoListOutline(PagingOutline content, LayoutInflater inflater, OutlineProvider provider,
            int numColumns, int spacing) {
        super(content);
        this.content = content;
        this.inflater = inflater;
        // Kept at 1 or more so getCount never divides by zero; for example 0 becomes 1, giving one
        // item per row.
        this.numColumns = Math.max(1, numColumns);
        this.spacing = spacing;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public Object getItem(int position) {
        return content.getItem(position);
    }

    /** Space around the grid's rows, in pixels. */
    public void setMargins(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // getView reads these fields only when it builds a row, so refresh is called after they
        // change.
        refresh();
    }

    @Override
    public int getCount() {
        // A collapsed outline shows no rows at all.
        if (!isExpanded()) {
            return 0;
        }
        // Rounds up so a partly filled last row still counts: 7 items in 3 columns give (7 + 2) /
        // 3 = 3 rows, the last holding one item.
        return (content.getCount() + numColumns - 1) / numColumns;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call and convertView is not used, so every cell's listener
        // carries the index for this position.
        LinearLayout row = new LinearLayout(inflater.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(left, top, right, bottom);
        // With the weight sum fixed at numColumns and each cell weighing 1, a short last row keeps
        // its cells as wide as those in full rows and leaves the rest empty.
        row.setWeightSum(numColumns);
        // The item count is read once for the whole row.
        int count = content.getCount();
        for (int column = 0; column < numColumns; column++) {
            // Maps the row position to the flat item index; with 3 columns, row 2 holds items 6, 7
            // and 8.
            final int index = position * numColumns + column;
            // Only the last row can run out of items; the loop stops at the first index past the
            // end.
            if (index >= count) {
                break;
            }
            // Cells come from the content outline by flat item index, and no old view is offered
            // for reuse.
            View cell = content.getView(index, null, row);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            // Spacing goes to the left of every cell except the first, and below every cell, so
            // gaps fall between columns and under each row.
            params.setMargins(column == 0 ? 0 : spacing, 0, 0, spacing);
            row.addView(cell, params);
            // The captured index is the flat item index, not the row position, so getItem with it
            // returns the tapped item.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so one set after the rows were built
                    // still receives the taps.
                    if (listener != null) {
                        listener.onItemClick(VideoListOutline.this, index);
                    }
                }
            });
        }
        return row;
    }

    @Override
    public boolean canCollapseAt(int position) {
        // No row of the grid can collapse.
        return false;
    }
}
