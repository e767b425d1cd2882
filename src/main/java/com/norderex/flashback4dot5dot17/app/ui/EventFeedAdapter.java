/*
 * Builds on BaseListView, with the GData service's events source as its loader, and keeps only
 * events that point at a video. Subclasses hook in through accept(Event), onResponse and
 * onEventClicked, and the final overrides route the base class's callbacks to them. Taps arrive
 * either from the paged view or from a GridColumnsController's cells, depending on the controller
 * given.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.adapter.ViewController;
import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.model.Event;
import com.norderex.flashback4dot5dot17.core.ui.BaseListView;
import com.norderex.flashback4dot5dot17.core.ui.PagedView;

import java.util.List;

/**
 * A paged list of feed events (a home feed, a channel's activity), read through the GData events
 * loader. A tap on a row goes to onEventClicked with the event and its position.
 */
public class EventFeedAdapter extends BaseListView implements AdapterView.OnItemClickListener {
    /**
     * Taps that arrive without a parent are looked up in this adapter: a grid's wrapped adapter,
     * or else the controller itself.
     */
    private final ViewController adapter;

    /**
     * The flag is part of the callers' constructor shape; no behaviour of this list depends on it.
     */
    public EventFeedAdapter(Activity activity, PagedView pagedView, ViewController viewController,
            GDataService gDataService, CommentRepository commentRepository,
            boolean showIndexNumbers) {
        super(activity, pagedView, viewController, gDataService.getEventsSource(), commentRepository);
        adapter = GridColumnsController.listenForItemClicks(pagedView, viewController, this);
    }

    /** Shows the list loading until the first page arrives. */
    public void initialize() {
        showLoading();
    }

    @Override
    public final boolean accept(Object item) {
        // Items that are not events are always rejected, so subclasses only ever decide about
        // events.
        return item instanceof Event && accept((Event) item);
    }

    /** Whether the event joins the list: a row shows the event's video, so an event without one does not. */
    public boolean accept(Event event) {
        return event.targetVideo != null;
    }

    @Override
    protected final void onResults(GDataRequest request, List items) {
        onResponse(request, items);
    }

    /** Called with the events a page added. */
    protected void onResponse(GDataRequest request, List items) {
    }

    public void onEventClicked(Event event, int index) {
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A grid cell reports its tap with a null parent, so the position is then looked up in the
        // adapter kept at construction.
        Adapter listAdapter = parent != null ? parent.getAdapter() : adapter;
        // Positions at or past the adapter's count are ignored. Only an enabled Event reaches
        // onEventClicked, and it keeps the same position.
        if (position < listAdapter.getCount()) {
            Object item = listAdapter.getItem(position);
            if (item instanceof Event && isItemEnabled(item)) {
                onEventClicked((Event) item, position);
            }
        }
    }
}
