/*
 * One status row that switches between a "load more" button, a spinner and a message with an
 * optional retry button. Every public show method goes through show, which sets all three views
 * together, records whether a tap means retry, and makes the row visible. A tap then calls the
 * listener's onRefresh in the message state and onLoadMore otherwise, and the row starts out
 * hidden.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.adapter.AddCommentOutline;
import com.norderex.flashback4dot5dot17.app.adapter.PagingAdapter;

/**
 * The status row under a panel's list: a "load more" button, a spinner while loading, or a message
 * with a retry button after an error. Hidden, it shows no row.
 */
public final class ButtonStatusOutline extends AddCommentOutline implements View.OnClickListener {
    private final Button button;
    private final View progress;
    private final TextView message;
    private final String buttonText;
    /** The list whose next page the button shows, or null when the panel pages by itself. */
    private final PagingAdapter pages;
    private ContentListener listener;
    /**
     * Set by show: true whenever a message is shown, so a tap means refresh rather than load more.
     */
    private boolean retry;

    public ButtonStatusOutline(LayoutInflater inflater, int layoutRes, PagingAdapter pages, String buttonText) {
        // The view is inflated without a parent; the outline holds it.
        super(inflater.inflate(layoutRes, null, false));
        View view = getView();
        this.button = (Button) view.findViewById(R.id.status_button);
        this.progress = view.findViewById(R.id.status_progress);
        this.message = (TextView) view.findViewById(R.id.status_message);
        this.buttonText = buttonText;
        this.pages = pages;
        button.setOnClickListener(this);
        // until told otherwise, the row is the "load more" button
        showButton();
        // Hidden until a show method or updateState is called, even though showButton has already
        // set up the views.
        hide();
    }

    public void setListener(ContentListener listener) {
        this.listener = listener;
    }

    /** The "load more" button, while the list has a next page. */
    public void showButton() {
        // With no pages the button always shows; with pages it shows only while hasMorePages is
        // true, and otherwise the row is visible but empty.
        show(false, null, pages == null || pages.hasMorePages() ? buttonText : null);
    }

    public void showLoading() {
        show(true, null, null);
    }

    public void showMessage(String text, boolean retry) {
        // Without retry the label is null, so the message shows alone with no button.
        show(false, text, retry ? getView().getResources().getString(R.string.retry) : null);
    }

    public void showError(String text, boolean retry) {
        showMessage(text, retry);
    }

    public void hide() {
        setVisible(false);
    }

    /** Shows the row again as it was last set. */
    public void updateState() {
        // The views are left as they were; only the row becomes visible again.
        setVisible(true);
    }

    public void setLoadMoreVisible(boolean visible) {
        // Changes only the button, not its label or the retry flag.
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        refresh();
    }

    private void show(boolean loading, String text, String buttonLabel) {
        // retry follows whether there is text, not the retry argument; the button is hidden
        // whenever its label is null.
        retry = text != null;
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        message.setVisibility(text != null ? View.VISIBLE : View.GONE);
        message.setText(text);
        button.setVisibility(buttonLabel != null ? View.VISIBLE : View.GONE);
        button.setText(buttonLabel);
        // Every state change also makes the row visible and redraws the outline.
        setVisible(true);
        refresh();
    }

    @Override
    public void onClick(View v) {
        // With no listener, taps are ignored.
        if (listener == null) {
            return;
        }
        if (retry) {
            listener.onRefresh();
        } else {
            listener.onLoadMore();
        }
    }
}
