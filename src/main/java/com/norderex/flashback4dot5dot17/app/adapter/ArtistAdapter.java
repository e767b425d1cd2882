/*
 * Keeps the rows ArrayAdapter inflates from the item layout, and puts the artist's name in each
 * one instead of ArrayAdapter's own text.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.core.model.ArtistSnippet;

/**
 * The related artists of a music video, one row each from the item layout (a TextView with the
 * artist's name).
 */
public final class ArtistAdapter extends ArrayAdapter<ArtistSnippet> {
    public ArtistAdapter(Activity activity, int itemLayout) {
        super(activity, itemLayout);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With the resource-only constructor, ArrayAdapter needs the layout's root to be a
        // TextView, and the cast relies on that.
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Overwrites the text ArrayAdapter set from toString() with the artist's name.
        view.setText(getItem(position).name);
        return view;
    }
}
