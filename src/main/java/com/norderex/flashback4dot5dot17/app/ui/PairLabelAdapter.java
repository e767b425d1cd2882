/*
 * Adapts a list of Pair objects for a Spinner. Each pair's second element, which must be a
 * CharSequence, is shown as the label in both the closed view and the drop-down, using the
 * platform's simple spinner layouts.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

final class PairLabelAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List items;

    public PairLabelAdapter(LayoutInflater inflater, List items) {
        this.inflater = inflater;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // getItem returns the label, not the enum in first; code that needs the enum reads the
        // list directly, as FeedFilterPicker does.
        return ((Pair) items.get(position)).second;
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so row 2 has id 2.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }

        // This cast relies on the platform spinner layouts having a TextView as their root view.
        TextView textView = (TextView) convertView;
        textView.setText((CharSequence) ((Pair) items.get(position)).second);
        return textView;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }

        TextView textView = (TextView) convertView;
        textView.setText((CharSequence) ((Pair) items.get(position)).second);
        return textView;
    }
}
