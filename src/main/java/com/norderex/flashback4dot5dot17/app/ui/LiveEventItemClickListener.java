/*
 * Shows the live events feed in a paged grid and opens the watch screen when an event is tapped.
 * The constructor gives BaseListView the live events source, registers this object as the grid's
 * click listener and keeps the grid's wrapped adapter. accept casts each item to LiveEvent and
 * passes it to the supplied predicate. onItemClick looks up the tapped event and plays its video
 * with the LIVE feature tag.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.adapter.ViewController;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client;
import com.norderex.flashback4dot5dot17.core.model.LiveEvent;
import com.norderex.flashback4dot5dot17.core.ui.BaseListView;
import com.norderex.flashback4dot5dot17.core.ui.PagedView;
import com.norderex.flashback4dot5dot17.core.utils.Predicate;

public final class LiveEventItemClickListener extends BaseListView
        implements AdapterView.OnItemClickListener {
    private final Navigation navigation;
    private final Predicate eventFilter;
    private final ViewController adapter;

    @Override
    public final boolean accept(Object item) {
        LiveEvent event = (LiveEvent) item;
        return this.eventFilter.accept(event);
    }

    public LiveEventItemClickListener(Activity activity,
            PagedView pagedView,
            GridColumnsController gridController,
            GDataService gdataService,
            CommentRepository commentRepository,
            Navigation navigation,
            Predicate eventFilter) {
        super(activity, pagedView, gridController, gdataService.getLiveEventsSource(), commentRepository);
        this.navigation = navigation;
        this.eventFilter = eventFilter;
        gridController.setOnItemClickListener(this);
        this.adapter = gridController.getWrappedAdapter();
    }

    @Override
    public final void onItemClick(AdapterView parent,
            View view, int position, long id) {
        Adapter listAdapter;
        // The clicked AdapterView's own adapter is preferred; the stored wrapped adapter is used
        // only when no parent is given.
        if (parent != null) {
            listAdapter = parent.getAdapter();
        } else {
            listAdapter = this.adapter;
        }

        // Positions at or beyond the adapter's count, for example 5 with 5 items, are ignored, as
        // are null items.
        if (position < listAdapter.getCount()) {
            LiveEvent event = (LiveEvent) listAdapter.getItem(position);
            if (event != null) {
                this.navigation.watchVideo(event.video.id, false, VideoStats2Client.Feature.LIVE);
            }
        }

    }
}
