/*
 * Base for layers that show one feed. The feed, the array of all feeds and their labels give the
 * title. The grid's column count is read again from resources on each resume and configuration
 * change.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.content.res.Configuration;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.ui.GridColumnsController;
import com.norderex.flashback4dot5dot17.core.ui.BaseListView;

import java.util.Arrays;

/**
 * A layer of one feed's list in a grid whose columns follow the configuration, titled by the
 * feed's label. The subclass's constructor sets the grid and the list.
 */
public abstract class GridFeedLayer<F> extends Layer {
    protected final F feed;
    private final F[] feeds;
    private final int[] feedLabels;
    protected GridColumnsController columnsController;
    protected BaseListView list;

    /** The feed's label is the one at its position in feeds. */
    protected GridFeedLayer(YouTubeActivity activity, F feed, F[] feeds, int[] feedLabels) {
        super(activity);
        this.feed = feed;
        this.feeds = feeds;
        this.feedLabels = feedLabels;
    }

    @Override
    public void onResume() {
        // Resources follow the current configuration, so after a rotation the column count can
        // change.
        updateColumns();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        updateColumns();
    }

    private void updateColumns() {
        columnsController.setNumColumns(
                activity.getResources().getInteger(R.integer.guide_content_num_columns));
    }

    @Override
    public void onDestroy() {
        // The subclass constructor must have set list, which is released when the layer is
        // destroyed.
        list.release();
    }

    @Override
    public String getTitle() {
        // feeds and feedLabels must line up, and feed must be in feeds, since indexOf compares
        // with equals and gives -1 for a missing feed, which makes the array read throw. Example:
        // feeds {A, B}, labels {x, y} and feed B give index 1 and label y.
        return activity.getString(feedLabels[Arrays.asList(feeds).indexOf(feed)]);
    }
}
