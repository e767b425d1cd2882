/*
 * A spinner whose PrivacyAdapter shows the privacy choices, with descriptions from a shared
 * EnumMap; selection works by Privacy ordinal.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Spinner;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.model.Video.Privacy;

import java.util.EnumMap;
import java.util.Map;

/**
 * Picks a video's privacy; each choice shows its icon and label, and in the drop-down its
 * description.
 */
public final class PrivacySpinner extends Spinner {
    /**
     * Holds descriptions for PUBLIC, UNLISTED and PRIVATE; any Privacy outside these maps to null.
     */
    static final Map<Privacy, Integer> descriptionIds = new EnumMap<Privacy, Integer>(Privacy.class);

    static {
        descriptionIds.put(Privacy.PUBLIC, R.string.privacy_public_description);
        descriptionIds.put(Privacy.UNLISTED, R.string.privacy_unlisted_description);
        descriptionIds.put(Privacy.PRIVATE, R.string.privacy_private_description);
    }

    final LayoutInflater inflater;

    public PrivacySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        setAdapter(new PrivacyAdapter(this));
    }

    public void setPrivacy(Privacy privacy) {
        // Uses the ordinal as the position, so the adapter must list the Privacy values in
        // declaration order.
        setSelection(privacy.ordinal());
    }

    public Privacy getPrivacy() {
        // Returns null when nothing is selected.
        return (Privacy) getSelectedItem();
    }
}
