/*
 * Binds one list item into a row view and returns the view to show.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.view.View;

public interface ItemBinder {

    View bindView(int index, Object item);
}
