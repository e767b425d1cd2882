/*
 * Completes a watch history removal started by RemoveFromHistoryListener. On success it removes
 * the video it was built with from the fragment's adapter and confirms with a long toast.
 */
package com.norderex.flashback4dot5dot17.app.fragments;

import android.widget.Toast;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.utils.Util;

/**
 * Result of a remove-from-history request. On failure the list is left unchanged and the exception
 * goes to errorReporter.
 */
final class RemoveFromHistoryCallback implements AsyncCallback {
    final WatchHistoryFragment fragment;
    final Video video;

    RemoveFromHistoryCallback(WatchHistoryFragment fragment, Video video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public final void onError(Object request, Exception exception) {
        this.fragment.errorReporter.reportError(exception);
    }

    @Override
    public final void onSuccess(Object request, Object result) {
        // Removes the stored video and ignores result, so the list changes only after the delete
        // request has succeeded.
        this.fragment.adapter.removeItem(this.video);
        Util.showToast(this.fragment.activity, R.string.remove_from_history_done, Toast.LENGTH_LONG);
    }
}
