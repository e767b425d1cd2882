package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.app.compat.ActionBarHelper;
import com.norderex.flashback4dot5dot17.app.ui.FeedbackDialogBuilder;
import com.norderex.flashback4dot5dot17.app.ui.NavigationMenuHandler;
import com.norderex.flashback4dot5dot17.app.ui.PageLifecycle;
import com.norderex.flashback4dot5dot17.core.Analytics;

/**
 * The host of the app's pages: it gives them navigation, the page it shows and the options menu.
 */
public abstract class YouTubeActivity extends FragmentActivity {
    /** The feedback dialog that the options menu's feedback item shows. */
    private static final int DIALOG_FEEDBACK = 1009;

    private Navigation navigation;
    private NavigationMenuHandler menuHandler;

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

    private NavigationMenuHandler getMenuHandler() {
        if (menuHandler == null) {
            menuHandler = new NavigationMenuHandler(this, getNavigation(), null, new ActionBarHelper(this)) {
                @Override
                protected void onSearch() {
                    onSearchRequested();
                }
            };
        }
        return menuHandler;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        boolean show = getMenuHandler().onCreateOptionsMenu(() -> menu);
        return super.onCreateOptionsMenu(menu) && show;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return getMenuHandler().onOptionsItemSelected(item::getItemId) || super.onOptionsItemSelected(item);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == DIALOG_FEEDBACK) {
            return new FeedbackDialogBuilder(this).createDialog();
        }
        return super.onCreateDialog(id);
    }
}
