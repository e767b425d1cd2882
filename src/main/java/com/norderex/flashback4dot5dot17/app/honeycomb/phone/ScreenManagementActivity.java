/*
 * Shows the TV screens paired in the app-wide screens monitor, with an empty view when there are
 * none. The activity listens for clicks on the rows' remove icons. Each click tells the monitor to
 * drop that screen and then rebuilds the whole list from the monitor, so after a removal the list
 * matches the monitor.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.app.remote.YouTubeTvScreen;
import com.norderex.flashback4dot5dot17.app.remote.YouTubeTvScreensMonitor;
import com.norderex.flashback4dot5dot17.app.ui.PageLifecycle;

/**
 * Lists the TV screens paired with the app; a row's remove icon forgets its screen.
 */
public final class ScreenManagementActivity extends YouTubeActivity implements View.OnClickListener {
    private YouTubeTvScreensMonitor monitor;
    private ScreenListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_management_activity);
        monitor = ((YouTubeApplication) getApplication()).getYouTubeTvScreensMonitor();
        adapter = new ScreenListAdapter(this, this, R.layout.screen_item, R.id.screen_name, this);
        ListView list = (ListView) findViewById(R.id.screens);
        // The empty view is shown by the list whenever the adapter has no rows.
        list.setEmptyView(findViewById(R.id.no_screens));
        list.setAdapter(adapter);
        showScreens();
    }

    @Override
    public PageLifecycle getPageLifecycle() {
        return null;
    }

    private void showScreens() {
        // Cleared first so the rebuilt list holds only the screens the monitor still reports, not
        // a removed screen's row.
        adapter.clear();
        for (YouTubeTvScreen screen : monitor.getPairedScreens()) {
            adapter.add(new ScreenItem(screen));
        }
    }

    /** A remove icon: its tag is its row's screen. */
    @Override
    public void onClick(View removeIcon) {
        monitor.removeScreen((YouTubeTvScreen) removeIcon.getTag());
        showScreens();
    }
}
