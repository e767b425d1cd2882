/*
 * Drives a PagedView from feed requests. load() clears the adapter and queues the given requests.
 * loadNext() starts one through the BatchLoader, with a RequestHandle that calls back into
 * onSuccess or onError. handlePage() appends the filtered entries, remembers the page's next link
 * and decides whether to keep loading. Only one request is in flight at a time, tracked in
 * pending, and the view's end-reached listener starts the next page only when pending is null.
 * Every state change goes through setState, which updates the field, the view and the listener
 * together, and subclasses hook in through accept() and the on* callbacks.
 */
package com.norderex.flashback4dot5dot17.core.ui;

import android.app.Activity;

import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.adapter.ViewController;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.async.BatchLoader;
import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.async.RequestHandle;
import com.norderex.flashback4dot5dot17.core.model.Page;
import com.norderex.flashback4dot5dot17.core.utils.Predicate;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a PagedView's adapter with the entries of feed pages: the requests given to load, in order,
 * then each next page once the view shows its last row. Errors go to the CommentRepository.
 */
public abstract class BaseListView implements AsyncCallback {
    /**
     * Matches every row; load() passes it to removeMatching to empty the adapter.
     */
    private static final Predicate ALL = new Predicate() {
        @Override
        public boolean accept(Object item) {
            return true;
        }
    };

    public final Activity activity;
    private final PagedView pagedView;
    private final ViewController adapter;
    private final BatchLoader batchLoader;
    private final CommentRepository commentRepository;
    /**
     * Requests from the last load() that are still to run, in order; they run before any next-page
     * link.
     */
    private final List<GDataRequest> queue = new ArrayList<GDataRequest>();
    private PagedView.State state = PagedView.State.IDLE;
    private OnStateChangeListener stateListener;
    /**
     * Handle of the request in flight, null when idle; onSuccess, onError and cancelPending clear
     * it.
     */
    private RequestHandle pending;
    private GDataRequest nextPage;
    /**
     * Counts entries accepted since the last load(), not rows in the adapter; zero means the list
     * is still empty.
     */
    private int itemCount;

    protected BaseListView(Activity activity, PagedView pagedView, ViewController adapter,
            BatchLoader batchLoader, CommentRepository commentRepository) {
        this.activity = activity;
        this.pagedView = pagedView;
        this.adapter = adapter;
        this.batchLoader = batchLoader;
        this.commentRepository = commentRepository;
        pagedView.setAdapter(adapter);
        pagedView.setOnEndReachedListener(new Runnable() {
            @Override
            public void run() {
                // Keeps repeated scroll events from starting a second request, and does nothing
                // once no page has left a next link.
                if (pending == null && nextPage != null) {
                    loadNext();
                }
            }
        });
    }

    /** Empties the list and loads the requests' pages, one after the other. */
    public void load(GDataRequest[] requests) {
        // Cancel before clearing, so the previous load's handle is dropped and pending is null for
        // the new list.
        cancelPending();
        queue.clear();
        for (GDataRequest request : requests) {
            queue.add(request);
        }
        nextPage = null;
        itemCount = 0;
        adapter.removeMatching(ALL);
        loadNext();
    }

    private void loadNext() {
        GDataRequest request;
        // Queued requests win over the next-page link; taking nextPage clears it so the same page
        // is not asked for twice.
        if (!queue.isEmpty()) {
            request = queue.remove(0);
        } else {
            request = nextPage;
            nextPage = null;
        }
        showLoading();
        // Each request gets a fresh handle that wraps this object as its callback; onSuccess and
        // onError clear pending when it completes.
        pending = RequestHandle.create(AsyncCallbacks.forActivity(activity, this));
        batchLoader.load(request, pending);
    }

    public void showLoading() {
        setState(PagedView.State.LOADING);
    }

    public PagedView.State getState() {
        return state;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        stateListener = listener;
    }

    private void setState(PagedView.State state) {
        this.state = state;
        pagedView.setState(state);
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }

    @Override
    public void onSuccess(Object request, Object result) {
        pending = null;
        handlePage((GDataRequest) request, (Page) result);
    }

    @Override
    public void onError(Object request, Exception exception) {
        pending = null;
        handleRequestError((GDataRequest) request, exception);
    }

    /**
     * Appends the page's accepted entries. A list still without entries goes on to the next page;
     * with none left, it shows the empty text.
     */
    public void handlePage(GDataRequest request, Page page) {
        List<Object> accepted = new ArrayList<Object>();
        // Filtering happens before anything is added, so onResults sees exactly the entries the
        // adapter got.
        for (Object entry : page.entries) {
            if (accept(entry)) {
                accepted.add(entry);
            }
        }
        for (Object entry : accepted) {
            adapter.addItem(entry);
        }
        itemCount += accepted.size();
        // Only a non-null link replaces nextPage, and it keeps the request's userAuth. With queue
        // A then B, A's next link survives if B's page has none, but B's link replaces it if B has
        // one.
        if (page.nextUri != null) {
            nextPage = new GDataRequest(page.nextUri, request.userAuth);
        }
        if (!accepted.isEmpty()) {
            onResults(request, accepted);
        }
        // Loading goes on without waiting for a scroll while queued requests remain, or while
        // every page so far was filtered to nothing and another page exists. For example, a first
        // page whose entries accept() all rejects, with a next link, loads page two at once.
        if (!queue.isEmpty() || (itemCount == 0 && nextPage != null)) {
            loadNext();
            return;
        }
        // The queue is empty here, and zero entries also means no next page is known, so the list
        // is truly empty.
        if (itemCount == 0) {
            setState(PagedView.State.EMPTY);
            onNoResults();
        } else {
            setState(PagedView.State.IDLE);
        }
        // Runs after the state is set, so a subclass sees IDLE or EMPTY; any later next page
        // starts only from end-reached.
        onLoadFinished();
    }

    /** Reports the error and shows it in the list. */
    public void handleRequestError(GDataRequest request, Exception exception) {
        commentRepository.reportError(exception);
        // pending is already null and the queue is kept; nothing more loads until load() or, if a
        // next link is known, end-reached.
        setState(PagedView.State.ERROR);
    }

    /** Whether an entry of a page joins the list. */
    public boolean accept(Object item) {
        return true;
    }

    /** Whether a tap on the item does something. */
    public boolean isItemEnabled(Object item) {
        return true;
    }

    /** Called with the entries a page added. */
    protected void onResults(GDataRequest request, List items) {
    }

    /** Called when all pages are loaded and the list has no entry. */
    protected void onNoResults() {
    }

    /** Called each time loading stops; a next page, if any, waits for the view. */
    protected void onLoadFinished() {
    }

    /** Drops the page being loaded; its outcome is ignored. */
    public void release() {
        cancelPending();
    }

    /**
     * Does nothing when no request is pending.
     */
    private void cancelPending() {
        if (pending != null) {
            pending.cancel();
            pending = null;
        }
    }
}
