/*
 * Builds its own ListView in the constructor and adds it as the only child. A footer row holds
 * both a spinner and a message, and setState toggles which of them is visible. Scroll events that
 * reach the last row post endReached, which forwards to whatever end listener BaseListView
 * installed. The adapter, item clicks and header rows are passed straight through to the inner
 * ListView.
 */
package com.norderex.flashback4dot5dot17.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;

/**
 * A PagedView that shows the rows in a ListView, with a last row for the loading spinner, the empty
 * text or the error.
 */
public class PagedListView extends PagedView implements AbsListView.OnScrollListener {
    private static final int ELEMENTS_PER_PAGE = 25;

    private final ListView listView;
    private final ProgressBar progressView;
    private final TextView messageView;
    /**
     * Posted from onScroll; it reads endListener when it runs, so a listener set later still gets
     * the call.
     */
    private final Runnable endReached;
    /**
     * Kept so setEmptyText can refresh the shown message; the constructor sets it to IDLE.
     */
    private State state;
    private String emptyText;
    private Runnable endListener;

    public PagedListView(Context context) {
        this(context, null);
    }

    public PagedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        FrameLayout statusRow = new FrameLayout(context);
        progressView = new ProgressBar(context);
        progressView.setIndeterminate(true);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.paged_list_status_padding);
        statusRow.setPadding(padding, padding, padding, padding);
        statusRow.addView(progressView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        statusRow.addView(messageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        // Added before any adapter is set, which older ListView versions require for footers;
        // false keeps the status row from being selected or clicked as an item.
        listView.addFooterView(statusRow, null, false);
        listView.setOnScrollListener(this);
        addView(listView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        endReached = new Runnable() {
            @Override
            public void run() {
                if (endListener != null) {
                    endListener.run();
                }
            }
        };
        // Hides both the spinner and the message until BaseListView reports a state.
        setState(State.IDLE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    @Override
    public void setOnEndReachedListener(Runnable listener) {
        endListener = listener;
    }

    @Override
    public void setState(State state) {
        this.state = state;
        // Only LOADING shows the spinner, and only EMPTY and ERROR show the message, so IDLE
        // leaves the status row blank.
        progressView.setVisibility(state == State.LOADING ? View.VISIBLE : View.GONE);
        // Text is set only for the states that show it; IDLE and LOADING leave the old text behind
        // a hidden view.
        if (state == State.EMPTY) {
            messageView.setText(emptyText);
        } else if (state == State.ERROR) {
            messageView.setText(R.string.paged_list_error);
        }
        messageView.setVisibility(
                state == State.EMPTY || state == State.ERROR ? View.VISIBLE : View.GONE);
    }

    public void setEmptyText(String text) {
        emptyText = text;
        // A text set while EMPTY shows at once; otherwise it waits for the next setState(EMPTY).
        if (state == State.EMPTY) {
            messageView.setText(text);
        }
    }

    public void setEmptyText(int resId) {
        setEmptyText(getContext().getString(resId));
    }

    /** Rows above the adapter's, such as a page header. */
    public void addHeaderView(View view) {
        listView.addHeaderView(view);
    }

    /** How many entries a page request asks for. */
    public int getElementsPerPage() {
        return ELEMENTS_PER_PAGE;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Posted, because the list also reports scrolls while it lays out its rows.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Removing before posting leaves at most one pending run, however many scroll events
            // arrive first.
            removeCallbacks(endReached);
            post(endReached);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
