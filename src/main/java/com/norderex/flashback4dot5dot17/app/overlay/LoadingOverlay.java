/*
 * Adds an inflated spinner view on top of the activity's content frame at construction. hide only
 * makes it gone, while release detaches it.
 */
package com.norderex.flashback4dot5dot17.app.overlay;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.norderex.flashback4dot5dot17.R;

/**
 * A spinner over the whole activity while its first content loads. It shows from creation until
 * hide; release takes it off the activity.
 */
public final class LoadingOverlay {
    private final View view;

    public LoadingOverlay(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // With attachToRoot false, addView below puts the view last, so it draws above the content
        // already there.
        view = activity.getLayoutInflater().inflate(R.layout.loading_overlay, content, false);
        content.addView(view);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public void release() {
        // A view already removed has no parent, so a second release does nothing.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }
}
