/*
 * Builds a collapsible landscape panel that shows a video's description. create inflates the body
 * layout and wraps it in an ExpandableTextRenderer with the "description" heading. It passes both,
 * plus a separator layout, to the Outline superclass. setDescription fills the body's TextView and
 * shows or hides the whole panel based on its content, while setExpanded toggles only the body
 * outline.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.adapter.AddCommentOutline;
import com.norderex.flashback4dot5dot17.app.adapter.ExpandableTextRenderer;
import com.norderex.flashback4dot5dot17.core.outline.Outline;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

public final class DescriptionPanel extends Outline {
    private AddCommentOutline outline;
    private final TextView descriptionView;

    public static DescriptionPanel create(Activity activity) {
        AddCommentOutline bodyOutline = AddCommentOutline
                .fromLayout(activity.getLayoutInflater(), R.layout.description);
        ExpandableTextRenderer renderer = new ExpandableTextRenderer(activity, PanelStyles.COMMON,
                activity.getString(R.string.description), R.layout.collapsible_panel_heading_land,
                bodyOutline);
        return new DescriptionPanel(activity, renderer, bodyOutline);
    }

    private DescriptionPanel(Activity activity,
            ExpandableTextRenderer renderer,
            AddCommentOutline bodyOutline) {
        super(renderer, bodyOutline,
                AddCommentOutline
                        .fromLayout(activity.getLayoutInflater(), R.layout.watch_section_separator_land));
        // The body outline is kept so that setExpanded can show or hide just the body while the
        // heading stays in place.
        this.outline = Preconditions
                .checkNotNull(bodyOutline, "bodyOutline cannot be null");
        FrameLayout body = (FrameLayout) bodyOutline.getView();
        this.descriptionView = ((TextView) body.findViewById(R.id.description));
    }

    public final void setDescription(String description) {
        descriptionView.setText(description);
        // Null, empty or whitespace-only text such as "  " hides the whole panel, heading
        // included; the text is still written to the view first.
        if (description != null && TextUtils.getTrimmedLength(description) > 0) {
            this.setVisible(true);
        }
        else {
            this.setVisible(false);
        }
    }

    public final void setExpanded(boolean expanded) {
        this.outline.setVisible(expanded);
    }

    @Override
    public final boolean canCollapseAt(int position) {
        // Returns false for every position, whatever argument is passed.
        return false;
    }
}
