/*
 * Completes a watch later removal started by RemoveWatchLaterListener. A failure only passes the
 * exception to errorReporter. Success removes the stored video from the adapter, shows a long
 * toast and asks PrefetchService to schedule an update.
 */
package com.norderex.flashback4dot5dot17.app.fragments;

import android.widget.Toast;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.prefetch.PrefetchService;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.utils.Util;

final class RemoveWatchLaterCallback implements AsyncCallback {
    final WatchLaterFragment fragment;
    final Video video;

    RemoveWatchLaterCallback(WatchLaterFragment fragment, Video video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public final void onError(Object request, Exception exception) {
        this.fragment.errorReporter.reportError(exception);
    }

    @Override
    public final void onSuccess(Object request, Object result) {
        // Removes the stored video and ignores result, so the list changes only once the delete
        // request has succeeded.
        this.fragment.adapter.removeItem(this.video);
        Util.showToast(this.fragment.activity, R.string.remove_watch_later_done, Toast.LENGTH_LONG);
        // Runs after every successful removal, just as WatchLaterVideoList schedules one after
        // each loaded page.
        PrefetchService.scheduleUpdate(this.fragment.activity);
    }
}
