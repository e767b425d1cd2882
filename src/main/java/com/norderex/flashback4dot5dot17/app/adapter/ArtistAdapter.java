package com.norderex.flashback4dot5dot17.app.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.norderex.flashback4dot5dot17.core.model.ArtistSnippet;

/**
 * The related artists of a music video, one row each from the item layout (a TextView).
 */
public final class ArtistAdapter extends ArrayAdapter<ArtistSnippet> {
    public ArtistAdapter(Activity activity, int itemLayout) {
        super(activity, itemLayout);
    }
}
