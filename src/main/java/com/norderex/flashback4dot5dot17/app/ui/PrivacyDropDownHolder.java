/*
 * Holder for a privacy dropdown row. On top of the icon and label filled by the parent class, it
 * sets a description text.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.view.View;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.model.Video.Privacy;

final class PrivacyDropDownHolder extends PrivacyItemHolder {
    final PrivacyAdapter dropDownAdapter;
    public TextView descriptionView;

    public PrivacyDropDownHolder(PrivacyAdapter adapter, View view) {
        super(adapter, view);
        this.dropDownAdapter = adapter;
        // This is null when the layout has no description view; bind then skips that step.
        this.descriptionView = (TextView) view.findViewById(R.id.description);
    }

    @Override
    public final void bind(Privacy privacy) {
        // The icon and label are filled first by PrivacyItemHolder.bind.
        super.bind(privacy);
        if (this.descriptionView != null) {
            // The description text resource comes from the shared static
            // PrivacySpinner.descriptionIds map, keyed by the privacy value.
            this.descriptionView.setText(PrivacySpinner.descriptionIds.get(privacy).intValue());
        }
    }
}
