/*
 * A one-row outline holding a single TextView. getCount is 1 only when the outline is expanded,
 * the header is visible and a non-empty artist name is set; otherwise it is 0.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.core.outline.Outline;

/**
 * A heading row with the artist of a music video; it shows once an artist name is set, unless its
 * header is hidden.
 */
class InfoPanel extends Outline {
    private final TextView view;
    private boolean headerVisible = true;

    InfoPanel(Activity activity) {
        view = new TextView(activity);
    }

    public void setHeaderVisible(boolean visible) {
        headerVisible = visible;
        // Each setter calls refresh because both values feed into getCount.
        refresh();
    }

    public void setArtistName(String artistName) {
        view.setText(artistName);
        refresh();
    }

    @Override
    public int getCount() {
        return isExpanded() && headerVisible && view.length() > 0 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return view;
    }
}
