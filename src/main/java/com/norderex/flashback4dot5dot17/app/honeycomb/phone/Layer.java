/*
 * Base for the pages of a YouTubeActivity. Each layer owns one FrameLayout, made in the
 * constructor, which serves as both its content view and the view returned by getView; show and
 * hide toggle its visibility. Every PageLifecycle callback does nothing by default, so a subclass
 * overrides only the ones it needs.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.norderex.flashback4dot5dot17.app.compat.SupportActionBar;
import com.norderex.flashback4dot5dot17.app.compat.SupportMenu;
import com.norderex.flashback4dot5dot17.app.ui.PageLifecycle;

/**
 * A page of a YouTubeActivity: its content view, and the lifecycle calls the activity passes on.
 */
public abstract class Layer implements PageLifecycle {
    protected final YouTubeActivity activity;
    /**
     * Subclasses fill this view; AccountLayer, for example, inflates its layout into it.
     */
    private final FrameLayout contentView;

    protected Layer(YouTubeActivity activity) {
        this.activity = activity;
        this.contentView = new FrameLayout(activity);
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public View getView() {
        return contentView;
    }

    public void show() {
        contentView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // Uses INVISIBLE rather than GONE, so a hidden layer still takes its space in the layout.
        contentView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCreate(Bundle savedState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
    }

    @Override
    public void onSaveState(Bundle outState) {
    }

    @Override
    public void setActionBar(SupportActionBar actionBar) {
    }

    @Override
    public void setMenu(SupportMenu menu) {
    }

    @Override
    public boolean onBackPressed() {
        // Returns false unless a subclass overrides it.
        return false;
    }
}
