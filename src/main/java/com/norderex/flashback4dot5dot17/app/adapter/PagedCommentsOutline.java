/*
 * Feeds an adapter from paged feeds. load empties the outline, queues the requests and sends the
 * first. Each response appends entries up to maxResults, remembers a next-page request, and sends
 * the next queued request before the listener hears anything. Only one request is in flight at a
 * time, held in pending, which loadMore, retry and the callbacks all check or clear. lastRequest
 * keeps the latest request sent so that retry can resend it.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.app.Activity;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.ui.ButtonStatusOutline;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.async.BatchLoader;
import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.async.RequestHandle;
import com.norderex.flashback4dot5dot17.core.model.Page;
import com.norderex.flashback4dot5dot17.core.outline.OutlineProvider;
import com.norderex.flashback4dot5dot17.core.outline.PagingOutline;
import com.norderex.flashback4dot5dot17.core.utils.Predicate;

import java.util.ArrayList;
import java.util.List;

/**
 * An outline of the items of feed pages (comments, videos), each row rendered from a layout. The
 * requests given to load are read one after the other; loadMore reads the next page, until the
 * outline holds maxResults items. The listener hears how loading goes.
 */
public final class PagedCommentsOutline extends PagingOutline implements AsyncCallback {
    /**
     * Matches every item, so removeMatching in clear empties the adapter.
     */
    private static final Predicate ALL = new Predicate() {
        @Override
        public boolean accept(Object item) {
            return true;
        }
    };

    private final Activity activity;
    private final HeaderFooterAdapter adapter;
    private final BatchLoader loader;
    private final CommentRepository commentRepository;
    private final int maxResults;
    private final List<GDataRequest> queue = new ArrayList<GDataRequest>();
    private CommentListener listener;
    private RequestHandle pending;
    private GDataRequest lastRequest;
    private GDataRequest nextPage;

    public PagedCommentsOutline(Activity activity, int itemLayout, ItemRenderer renderer,
            BatchLoader loader, CommentRepository commentRepository, int pageSize, int maxResults,
            int prefetchCount, OutlineProvider provider) {
        // The adapter is built here so that this outline and the paging base share the same
        // instance.
        this(activity, new HeaderFooterAdapter(activity, itemLayout, renderer), loader,
                commentRepository, maxResults);
    }

    private PagedCommentsOutline(Activity activity, HeaderFooterAdapter adapter, BatchLoader loader,
            CommentRepository commentRepository, int maxResults) {
        super(adapter, true);
        this.activity = activity;
        this.adapter = adapter;
        this.loader = loader;
        this.commentRepository = commentRepository;
        this.maxResults = maxResults;
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    /** Empties the outline and reads the requests' pages, one after the other. */
    public void load(GDataRequest[] requests) {
        // Clearing first cancels and drops any pending request and forgets the old queue and next
        // page.
        clear();
        for (GDataRequest request : requests) {
            queue.add(request);
        }
        // requests must not be empty: remove(0) on an empty queue throws
        // IndexOutOfBoundsException.
        loadNext(queue.remove(0));
    }

    public void loadRequests(GDataRequest[] requests) {
        load(requests);
    }

    /** Reads the next page, if there is one. */
    public void loadMore() {
        // Does nothing while a request is in flight, or when the last page had no next link.
        if (pending == null && nextPage != null) {
            GDataRequest request = nextPage;
            // Cleared before sending, so the same page is not requested twice; if it fails,
            // lastRequest still holds it for retry.
            nextPage = null;
            loadNext(request);
        }
    }

    /** Sends the request that failed again. */
    public void retry() {
        // lastRequest also stays after a success, so retry then sends that request again.
        if (pending == null && lastRequest != null) {
            if (listener != null) {
                listener.onRetryStarted();
            }
            loadNext(lastRequest);
        }
    }

    /** Shows the loading state until load is called. */
    public void startLoading() {
        clear();
        setVisible(true);
        if (listener != null) {
            // load reports onLoadStarted again through loadNext.
            listener.onLoadStarted();
        }
    }

    /** Shows that there is nothing to list. */
    public void showEmpty() {
        clear();
        if (listener != null) {
            listener.onNoComments();
        }
    }

    public void clear() {
        if (pending != null) {
            pending.cancel();
            pending = null;
        }
        queue.clear();
        nextPage = null;
        lastRequest = null;
        adapter.removeMatching(ALL);
    }

    public void insertItem(int position, Object item) {
        // Rebuilt from a copy; position runs from 0 to the current count, and the result is not
        // capped at maxResults.
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        items.add(position, item);
        adapter.setItems(items);
    }

    public boolean hasMore() {
        return nextPage != null;
    }

    /** Shows the status row's "load more" button while a next page can be read, else hides it. */
    public void bindStatus(ButtonStatusOutline status, boolean loaded) {
        // loaded false always hides the row, whatever hasMore says.
        if (loaded && hasMore()) {
            status.showButton();
        } else {
            status.hide();
        }
    }

    private void loadNext(GDataRequest request) {
        lastRequest = request;
        if (listener != null) {
            listener.onLoadStarted();
        }
        // A new handle is made per request; pending marks the one in flight until a callback
        // clears it.
        pending = RequestHandle.create(AsyncCallbacks.forActivity(activity, this));
        loader.load(request, pending);
    }

    @Override
    public void onSuccess(Object request, Object result) {
        // Cleared first, so loadNext below and later loadMore or retry calls are not blocked.
        pending = null;
        Page page = (Page) result;
        for (Object entry : page.entries) {
            // Entries past maxResults are dropped: with maxResults 50 and 45 items held, only 5 of
            // a 20-entry page are kept.
            if (adapter.getCount() < maxResults) {
                adapter.addItem(entry);
            }
        }
        // No next page is set once the outline is full, and the request's userAuth carries over. A
        // page without nextUri leaves in place any link set by an earlier queued page.
        if (page.nextUri != null && adapter.getCount() < maxResults) {
            nextPage = new GDataRequest(page.nextUri, ((GDataRequest) request).userAuth);
        }
        // Queued requests run first, so the listener gets one outcome for the whole batch.
        if (!queue.isEmpty()) {
            loadNext(queue.remove(0));
            return;
        }
        if (listener == null) {
            return;
        }
        if (adapter.getCount() == 0) {
            listener.onNoComments();
        } else if (nextPage != null) {
            listener.onLoadSucceeded();
        } else {
            listener.onAllLoaded();
        }
    }

    @Override
    public void onError(Object request, Exception exception) {
        pending = null;
        // An error keeps lastRequest, so retry resends the request that failed.
        commentRepository.reportError(exception);
        if (listener != null) {
            listener.showError(activity.getString(R.string.error_loading), true);
        }
    }
}
