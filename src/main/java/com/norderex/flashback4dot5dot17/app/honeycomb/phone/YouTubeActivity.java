package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.support.v4.app.FragmentActivity;

import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.app.ui.PageLifecycle;
import com.norderex.flashback4dot5dot17.core.Analytics;

/**
 * The host of the app's pages: it gives them navigation and the page it shows.
 */
public abstract class YouTubeActivity extends FragmentActivity {
    private Navigation navigation;

    public Navigation getNavigation() {
        if (navigation == null) {
            navigation = new Navigation(this);
        }
        return navigation;
    }

    public Analytics getAnalytics() {
        return ((YouTubeApplication) getApplication()).getAnalytics();
    }

    /** While an activity of the app shows, the TV screens and home devices are offered as routes. */
    @Override
    protected void onStart() {
        super.onStart();
        ((YouTubeApplication) getApplication()).getRemoteRouteProvider().start();
    }

    @Override
    protected void onStop() {
        ((YouTubeApplication) getApplication()).getRemoteRouteProvider().stop();
        super.onStop();
    }

    /** The page this activity shows. */
    public abstract PageLifecycle getPageLifecycle();
}
