/*
 * Receives the enum value of a newly chosen feed filter from FeedFilterPicker.
 */
package com.norderex.flashback4dot5dot17.app.ui;

public interface FilterSelectionListener {
    void onFilterSelected(Enum filter);
}
