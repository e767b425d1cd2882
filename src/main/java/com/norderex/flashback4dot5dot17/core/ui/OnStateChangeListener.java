/*
 * BaseListView calls it after the PagedView has been given the new state.
 */
package com.norderex.flashback4dot5dot17.core.ui;

/**
 * Told each time a paged list's state changes.
 */
public interface OnStateChangeListener {
    void onStateChanged(PagedView.State state);
}
