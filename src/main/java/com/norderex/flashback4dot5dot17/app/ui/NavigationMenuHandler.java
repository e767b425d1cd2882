/*
 * Base handler for the options menu. onCreateOptionsMenu inflates the shared menu through the
 * ActionBarHelper. onOptionsItemSelected maps each item id to home, search, upload, settings, help
 * or feedback and returns whether it handled the item. Subclasses supply onSearch. Analytics come
 * from the activity's Application, which the constructor casts to the app's application class.
 * setHelpContext can change the help context at any time, and the help item reads it when tapped.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.net.Uri;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.app.compat.ActionBarHelper;
import com.norderex.flashback4dot5dot17.app.compat.SupportMenu;
import com.norderex.flashback4dot5dot17.app.compat.SupportMenuItem;
import com.norderex.flashback4dot5dot17.app.honeycomb.phone.YouTubeActivity;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.utils.BugReporter;
import com.norderex.flashback4dot5dot17.core.utils.IntentUtils;
import com.norderex.flashback4dot5dot17.core.utils.SystemUtils;

public abstract class NavigationMenuHandler {
    public final YouTubeActivity activity;
    protected final ActionBarHelper actionBarHelper;
    protected final Analytics analytics;
    private final Navigation navigator;
    private String helpContext;

    public NavigationMenuHandler(YouTubeActivity activity,
            Navigation navigator,
            String helpContext,
            ActionBarHelper actionBarHelper) {
        this.activity = activity;
        this.navigator = navigator;
        this.analytics = ((YouTubeApplication) activity.getApplication()).getAnalytics();
        this.helpContext = helpContext;
        this.actionBarHelper = actionBarHelper;
    }

    public boolean onCreateOptionsMenu(SupportMenu menu) {
        this.actionBarHelper.inflateMenu(R.menu.menu, menu);
        return true;
    }

    public final boolean onOptionsItemSelected(SupportMenuItem item) {
        int itemId = item.getItemId();
        boolean handled;
        if (itemId == R.id.menu_home) {
            this.navigator.goHome();
            handled = true;
        } else if (itemId == R.id.menu_search) {
            // Search and upload are recorded with the activity's simple class name as the label
            // before acting.
            this.analytics.trackEvent("Search", this.activity.getClass().getSimpleName());
            this.onSearch();
            handled = true;
        } else if (itemId == R.id.menu_upload) {
            this.analytics
                    .trackEvent("UploadFromMenu",
                            this.activity.getClass().getSimpleName());
            IntentUtils.startUpload(this.activity);
            handled = true;
        } else if (itemId == R.id.menu_settings) {
            this.navigator.goToSettings();
            handled = true;
        } else if (itemId == R.id.menu_help) {
            String helpUri;
            // With a help context, the contextual help URI is formatted with it; with null, the
            // general help URI is used.
            if (this.helpContext != null) {
                helpUri = IntentUtils
                        .formatUri(this.activity,
                                R.string.uri_contextual_help, this.helpContext);
            } else {
                helpUri = IntentUtils
                        .getUri(this.activity, R.string.uri_help);
            }

            IntentUtils.viewUri(this.activity, Uri.parse(helpUri));
            handled = true;
        } else if (itemId == R.id.menu_feedback) {
            // When BugReporter is available, the activity shows dialog id 1009. Otherwise the
            // feedback URI is opened directly; it is built the same way FeedbackItemClickListener
            // builds it for position 0.
            if (BugReporter.isAvailable(this.activity)) {
                this.activity.showDialog(1009);
            } else {
                IntentUtils
                        .viewUri(this.activity,
                                Uri.parse(IntentUtils
                                        .buildUri(this.activity,
                                                SystemUtils.getFeedbackParameter(this.activity),
                                                R.string.uri_feedback)));
            }

            handled = true;
        } else {
            // Unknown ids return false so the caller can handle them.
            handled = false;
        }

        return handled;
    }

    /**
     * Called for the search item after the event is logged; each subclass decides how search
     * opens.
     */
    protected abstract void onSearch();

    public final void setHelpContext(String helpContext) {
        this.helpContext = helpContext;
    }
}
