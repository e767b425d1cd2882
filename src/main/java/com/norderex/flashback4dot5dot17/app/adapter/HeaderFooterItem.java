/*
 * Lets a HeaderFooterAdapter host rows that build their own views and say whether they are
 * enabled.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.view.View;

/**
 * A header or footer row of a HeaderFooterAdapter: it makes its own view.
 */
public interface HeaderFooterItem {

    boolean isEnabled();

    /**
     * position is the row's list position, headers included.
     */
    View getView(int position);
}
