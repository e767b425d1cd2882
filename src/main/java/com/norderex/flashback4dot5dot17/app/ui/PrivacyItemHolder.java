/*
 * Holds the icon and label views of one privacy row and fills them for a given Privacy value.
 * Either view may be absent from the layout.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.model.Video.Privacy;

class PrivacyItemHolder {
    final PrivacyAdapter adapter;
    public ImageView iconView;
    public TextView labelView;

    public PrivacyItemHolder(PrivacyAdapter adapter, View view) {
        this.adapter = adapter;
        // findViewById gives null for an id not in the layout, and bind checks each view before
        // use.
        this.iconView = (ImageView) view.findViewById(R.id.icon);
        this.labelView = (TextView) view.findViewById(R.id.label);
    }

    public void bind(Privacy privacy) {
        if (this.iconView != null) {
            // Only PRIVATE gets the locked icon. Every other privacy value shows the unlocked one.
            if (privacy == Privacy.PRIVATE) {
                this.iconView.setImageResource(R.drawable.ic_yt_locked);
            } else {
                this.iconView.setImageResource(R.drawable.ic_yt_unlocked);
            }
        }
        if (this.labelView != null) {
            // The label comes from the string resource stored in the value's nameId.
            this.labelView.setText(privacy.nameId);
        }
    }
}
