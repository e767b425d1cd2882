/*
 * Spinner adapter that lists every Privacy value in enum order. getView builds the closed spinner
 * view from privacy_item, and getDropDownView builds each list row from privacy_dropdown. Each
 * inflated view stores its holder in its tag, so a recycled view is only rebound, not searched
 * again.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.view.View;
import android.view.ViewGroup;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.adapter.ViewController;
import com.norderex.flashback4dot5dot17.core.model.Video.Privacy;

import java.util.Arrays;

final class PrivacyAdapter extends ViewController {
    final PrivacySpinner spinner;

    public PrivacyAdapter(PrivacySpinner spinner) {
        this.spinner = spinner;
        // Items follow Privacy.values() order, so position n is the nth declared constant.
        setItems(Arrays.asList(Privacy.values()));
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        PrivacyItemHolder holder;
        if (view == null) {
            // The view is inflated through the spinner's inflater with no parent, so the layout is
            // not attached here.
            view = this.spinner.inflater.inflate(R.layout.privacy_item, null);
            holder = new PrivacyItemHolder(this, view);
            view.setTag(holder);
        } else {
            // A recycled view already holds its holder in the tag from when it was first inflated.
            holder = (PrivacyItemHolder) view.getTag();
        }
        // The cast relies on every item being a Privacy, which the constructor's list guarantees.
        holder.bind((Privacy) getItem(position));
        return view;
    }

    @Override
    public final View getDropDownView(int position, View view, ViewGroup parent) {
        PrivacyDropDownHolder holder;
        if (view == null) {
            // Dropdown rows use a separate layout and a holder that also fills a description.
            view = this.spinner.inflater.inflate(R.layout.privacy_dropdown, null);
            holder = new PrivacyDropDownHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (PrivacyDropDownHolder) view.getTag();
        }
        // Rebinding runs for new and recycled rows alike, so a reused row shows its new position's
        // value.
        holder.bind((Privacy) getItem(position));
        return view;
    }
}
