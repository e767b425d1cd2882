/*
 * Hosts a PageLifecycle object inside a fragment and passes each fragment callback on to it,
 * always after the superclass call. The subclass builds the page once in onCreate through
 * createPage. The page keeps its own view, which onCreateView hands back to the framework. Because
 * the page outlives the fragment's view, the same View can be returned more than once, so it must
 * first be detached from any earlier parent.
 */
package com.norderex.flashback4dot5dot17.app.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norderex.flashback4dot5dot17.app.ui.PageLifecycle;

/**
 * A fragment that shows one page and passes the fragment's lifecycle on to it.
 */
public abstract class BaseContentFragment extends BaseFragment {
    /**
     * Null until onCreate runs, and every other callback reads it, so none of them may run before
     * onCreate.
     */
    private PageLifecycle page;

    /** The page this fragment shows. */
    protected abstract PageLifecycle createPage();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = createPage();
        page.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = page.getView();
        // The page's view is reused when the fragment's view is recreated, and Android refuses to
        // add a view that still has a parent, so the view is removed from its old container first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        page.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        page.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        page.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        page.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        page.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        page.onSaveState(outState);
    }
}
