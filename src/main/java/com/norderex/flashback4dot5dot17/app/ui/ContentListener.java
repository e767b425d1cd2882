package com.norderex.flashback4dot5dot17.app.ui;

/**
 * Told of the taps on a panel's status row.
 */
public interface ContentListener {
    /** "Load more" was tapped. */
    void onLoadMore();

    /** "Retry" was tapped after an error. */
    void onRefresh();

    /** Whether the panel handles the selection of the item at the index itself. */
    boolean onItemSelected(int index);
}
