/*
 * The base activity of the app's pages. It lazily makes one Navigation and one
 * NavigationMenuHandler per activity and runs the remote route provider from onStart to onStop. It
 * also wires the options menu's search item to its own query listener. The menu handler builds the
 * menu and handles items, and its onSearch expands the search box that onCreateOptionsMenu found.
 * A submitted query collapses the box and goes to Navigation.search. Subclasses must report their
 * page lifecycle.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.app.compat.ActionBarHelper;
import com.norderex.flashback4dot5dot17.app.ui.FeedbackDialogBuilder;
import com.norderex.flashback4dot5dot17.app.ui.NavigationMenuHandler;
import com.norderex.flashback4dot5dot17.app.ui.PageLifecycle;
import com.norderex.flashback4dot5dot17.core.Analytics;

/**
 * The host of the app's pages: it gives them navigation, the page it shows and the options menu
 * with the action bar's search box.
 */
public abstract class YouTubeActivity extends FragmentActivity implements SearchView.OnQueryTextListener {
    /** The feedback dialog that the options menu's feedback item shows. */
    private static final int DIALOG_FEEDBACK = 1009;

    private Navigation navigation;
    private NavigationMenuHandler menuHandler;
    private MenuItem searchItem;

    public Navigation getNavigation() {
        // Made on first use and then kept, so every caller shares one Navigation per activity.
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
        // The route provider stops before the superclass stop, the reverse of the order in
        // onStart.
        super.onStop();
    }

    /** The page this activity shows. */
    public abstract PageLifecycle getPageLifecycle();

    private NavigationMenuHandler getMenuHandler() {
        if (menuHandler == null) {
            menuHandler = new NavigationMenuHandler(this, getNavigation(), null, new ActionBarHelper(this)) {
                @Override
                protected void onSearch() {
                    // searchItem is set only in onCreateOptionsMenu, so a search before the menu
                    // exists does nothing.
                    if (searchItem != null) {
                        searchItem.expandActionView();
                    }
                }
            };
        }
        return menuHandler;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The handler gets the menu through a lambda. Its result is combined with the
        // superclass's, and the menu shows only when both return true.
        boolean show = getMenuHandler().onCreateOptionsMenu(() -> menu);
        // The handler's menu must contain menu_search with a SearchView as its action view, or the
        // next line fails.
        searchItem = menu.findItem(R.id.menu_search);
        ((SearchView) searchItem.getActionView()).setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu) && show;
    }

    /** The query typed in the action bar's search box; SearchView submits no empty query. */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Collapses the box first and then hands the query to navigation. Returning true tells
        // SearchView the submit was handled.
        searchItem.collapseActionView();
        getNavigation().search(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false lets SearchView take its default action on text changes, such as showing
        // suggestions.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item id reaches the handler through a method reference. Items the handler does not
        // take fall to the superclass.
        return getMenuHandler().onOptionsItemSelected(item::getItemId) || super.onOptionsItemSelected(item);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only the feedback id is built here, and other ids go to the superclass.
        if (id == DIALOG_FEEDBACK) {
            return new FeedbackDialogBuilder(this).createDialog();
        }
        return super.onCreateDialog(id);
    }
}
