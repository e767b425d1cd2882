/*
 * Shows a block of text in a single TextView that the user taps to expand or collapse. The
 * expanded flag lives in a shared ExpansionState. Each tap toggles it and calls refresh() from the
 * outline base, and getView then redraws the text with a chevron pointing up when expanded and
 * down when collapsed. setText swaps in new text and refreshes the same way.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.ui.ExpandableTextTransformation;
import com.norderex.flashback4dot5dot17.core.outline.ExpansionState;
import com.norderex.flashback4dot5dot17.core.outline.OutlineProvider;
import com.norderex.flashback4dot5dot17.core.outline.OutlineRendererBase;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

public final class ExpandableTextRenderer extends OutlineRendererBase implements View.OnClickListener {
    private final Activity activity;

    /**
     * Passed in from outside; onClick changes it and getView reads it.
     */
    protected final ExpansionState bodyOutline;

    private final int layoutRes;

    private String text;

    public ExpandableTextRenderer(Activity activity, OutlineProvider provider, int layoutRes, ExpansionState bodyOutline) {
        // Starts with no text, so the view shows nothing until setText is called.
        this(activity, provider, null, layoutRes, bodyOutline);
    }

    public ExpandableTextRenderer(Activity activity, OutlineProvider provider, String initialText, int layoutRes, ExpansionState bodyOutline) {
        super(provider);
        this.activity = Preconditions.checkNotNull(activity, "activity cannot be null");
        this.bodyOutline = Preconditions.checkNotNull(bodyOutline, "bodyOutline cannot be null");
        this.text = initialText;
        this.layoutRes = layoutRes;
    }

    public final void setText(String newText) {
        this.text = newText;
        // Refreshes at once, so the new text appears without waiting for another change.
        refresh();
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        TextView descriptionView;
        // A reused view must be a TextView from layoutRes; the cast fails for any other view.
        if (view == null) {
            descriptionView = (TextView) activity.getLayoutInflater().inflate(this.layoutRes, viewGroup, false);
        } else {
            descriptionView = (TextView) view;
        }
        descriptionView.setText(this.text);
        // A new transformation is set on every call, over the text just set.
        descriptionView.setTransformationMethod(new ExpandableTextTransformation(activity));
        // The chevron goes in the right-hand slot; 0 in the other three slots means no drawable
        // there.
        descriptionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, this.bodyOutline.isExpanded() ? R.drawable.ic_chevron_up : R.drawable.ic_chevron_down, 0);
        descriptionView.setOnClickListener(this);
        return descriptionView;
    }

    @Override
    public final void onClick(View v) {
        // The toggle comes before the refresh, so the redraw sees the new state.
        this.bodyOutline.toggle();
        refresh();
    }
}
