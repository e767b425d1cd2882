/*
 * On the first start, showOnFirstStart records the tutorial as shown and lays a full-screen view
 * over the activity's content. The view shows one text page at a time. A tap starts a fade-out
 * whose listener is given the next position, and a tap on the last page removes the view from its
 * parent.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;

/**
 * The first-run tutorial over the activity: its pages one at a time, each tap fading to the next,
 * and a tap on the last closes it. It shows on the app's first start only.
 */
public final class TutorialView extends FrameLayout implements View.OnClickListener {
    /** Set in the "youtube" preferences once the tutorial has been shown. */
    private static final String SHOWN_KEY = "tutorial_shown";
    private static final int FADE_MILLIS = 300;

    private final String[] pages;
    private final TextView pageView;
    private int position;

    TutorialView(Context context) {
        super(context);
        pages = getResources().getStringArray(R.array.tutorial_pages);
        // An ARGB color: alpha 0xE0 leaves the dark gray about 88% opaque, so the activity stays
        // faintly visible beneath.
        setBackgroundColor(0xE0202020);
        pageView = new TextView(context);
        pageView.setTextColor(Color.WHITE);
        pageView.setTextSize(20);
        pageView.setGravity(Gravity.CENTER);
        // Four times the status padding, applied on all sides.
        int padding = getResources().getDimensionPixelSize(R.dimen.paged_list_status_padding) * 4;
        pageView.setPadding(padding, padding, padding, padding);
        addView(pageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(this);
        // The page array must hold at least one page, or this index fails.
        showPosition(0);
    }

    /** Shows the tutorial over the activity unless it has been shown before. */
    public static void showOnFirstStart(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("youtube", Context.MODE_PRIVATE);
        if (!prefs.getBoolean(SHOWN_KEY, false)) {
            // The flag is saved before the view appears, so the tutorial counts as shown even if
            // the user never finishes it.
            prefs.edit().putBoolean(SHOWN_KEY, true).apply();
            activity.addContentView(new TutorialView(activity), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    void showPosition(int position) {
        this.position = position;
        pageView.setText(pages[position]);
    }

    @Override
    public void onClick(View v) {
        // A tap while a fade is still attached is ignored, so quick taps can't skip pages or stack
        // fades.
        if (getAnimation() != null) {
            return;
        }
        // With three pages, a tap at position 2 gives 3 == 3 and closes the tutorial.
        if (position + 1 == pages.length) {
            ((ViewGroup) getParent()).removeView(this);
            return;
        }
        // Fades from fully opaque to transparent over FADE_MILLIS; the listener gets the next
        // position to show.
        Animation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(FADE_MILLIS);
        fade.setAnimationListener(new TutorialAnimationListener(this, position + 1));
        startAnimation(fade);
    }
}
