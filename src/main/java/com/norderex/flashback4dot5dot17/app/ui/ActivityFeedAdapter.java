/*
 * Lists the signed-in user's home activities page by page through BaseListView. load builds the
 * first-page request, the base class runs it and filters items through accept, and onResults turns
 * each page's arrival into a no-argument hook for subclasses.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;

import com.norderex.flashback4dot5dot17.app.adapter.activity.ActivityItem;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.adapter.ViewController;
import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.ui.BaseListView;
import com.norderex.flashback4dot5dot17.core.ui.PagedView;
import com.norderex.flashback4dot5dot17.core.utils.Predicate;
import com.norderex.flashback4dot5dot17.datalib.apiary.ApiRequests;

import java.util.List;

/**
 * A paged list of the Data API's home activities (ActivityItems); only video activities join it.
 */
public class ActivityFeedAdapter extends BaseListView {
    private final ApiRequests apiRequests;
    private final int elementsPerPage;
    /**
     * accept applies this filter to each item's activity to decide whether it joins the list.
     */
    private final Predicate activityFilter = new YoutubeActivityFilter();

    public ActivityFeedAdapter(Activity activity, PagedView pagedView, ViewController viewController,
            CommentRepository commentRepository, ApiRequests apiRequests, int elementsPerPage) {
        super(activity, pagedView, viewController, apiRequests, commentRepository);
        this.apiRequests = apiRequests;
        this.elementsPerPage = elementsPerPage;
    }

    /** Shows the list loading until the first page arrives. */
    public void initialize() {
        showLoading();
    }

    /** Loads the signed-in user's home activities from their first page. */
    public void load(UserAuth userAuth) {
        // A single request whose page size is elementsPerPage, passed to the base class's load as
        // a one-element array.
        load(new GDataRequest[] {apiRequests.getHomeActivitiesRequest(userAuth, elementsPerPage)});
    }

    @Override
    public final boolean accept(Object item) {
        // Every item is cast to ActivityItem, so the list must only ever receive ActivityItems.
        return activityFilter.accept(((ActivityItem) item).getActivity());
    }

    @Override
    protected final void onResults(GDataRequest request, List items) {
        // The request and the items are dropped; subclasses override only the no-argument hook.
        onResults();
    }

    /** Called when a page added activities. */
    protected void onResults() {
    }
}
