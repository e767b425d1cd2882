/*
 * Declares the callbacks that a page hosted in an activity receives. These cover the lifecycle
 * from onCreate through onDestroy, configuration changes, state saving, and action bar and menu
 * binding. Pages also answer queries for their title and view, and whether they handled a back
 * press.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.norderex.flashback4dot5dot17.app.compat.SupportActionBar;
import com.norderex.flashback4dot5dot17.app.compat.SupportMenu;

public interface PageLifecycle {
    void onStart();

    void onConfigurationChanged(Configuration config);

    void onCreate(Bundle savedState);

    void setActionBar(SupportActionBar actionBar);

    void setMenu(SupportMenu menu);

    String getTitle();

    void onSaveState(Bundle outState);

    View getView();

    boolean onBackPressed();

    void onResume();

    void onPause();

    void onDestroy();
}
