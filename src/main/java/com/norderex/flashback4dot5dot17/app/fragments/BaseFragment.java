/*
 * Base for fragments hosted by a GuideActivity: it keeps the attached activity for subclasses and
 * reports each resume to the activity's analytics under the screen name.
 */
package com.norderex.flashback4dot5dot17.app.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.norderex.flashback4dot5dot17.app.GuideActivity;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;

/**
 * A fragment of GuideActivity: it keeps its activity once attached.
 */
public abstract class BaseFragment extends Fragment {
    protected GuideActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if attached to any other activity. The field is null before
        // attach, so getYouTubeApplication, onResume and getTitle must not run earlier.
        activity = (GuideActivity) context;
    }

    public YouTubeApplication getYouTubeApplication() {
        return (YouTubeApplication) activity.getApplication();
    }

    /** Each time it shows, the page is counted in analytics under this name. */
    @Override
    public void onResume() {
        super.onResume();
        activity.getAnalytics().trackEvent(getScreenName());
    }

    /** The page's name in analytics. */
    public String getScreenName() {
        // Uses the runtime class, so a ResultsFragment reports "ResultsFragment" unless a subclass
        // overrides this.
        return getClass().getSimpleName();
    }

    /** The title the activity shows with this page. */
    public String getTitle() {
        // String.valueOf turns a null title into the text "null".
        return String.valueOf(activity.getTitle());
    }
}
