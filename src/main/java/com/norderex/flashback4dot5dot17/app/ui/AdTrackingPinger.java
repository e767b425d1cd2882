/*
 * Sends HTTP requests to the tracking URLs of promoted activities and ignores the responses.
 * trackPromotedClick pings the click-tracking URL on every call, while trackPromotedView pings the
 * creative-view URL at most once per activity id for the life of this instance, using trackedIds
 * to remember ids. Both go through pingUri, which skips null or empty URLs and hands the request
 * to the executor with this object as the callback. Failures are only logged and successes are
 * ignored.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.net.Uri;

import com.google.api.youtube.YoutubeApi;
import com.norderex.flashback4dot5dot17.core.L;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.AsyncExecutor;
import com.norderex.flashback4dot5dot17.core.async.HttpFetchTask;
import com.norderex.flashback4dot5dot17.core.converter.http.EntryParser;
import com.norderex.flashback4dot5dot17.core.converter.http.JsonConverter;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import org.apache.http.client.HttpClient;

public final class AdTrackingPinger implements AsyncCallback {

    private final Executor executor;
    private final HttpClient httpClient;
    /**
     * Ids of activities whose view has already been handled, so repeat views of the same promoted
     * item are not pinged twice.
     */
    private final Set trackedIds;

    @Override
    public final void onError(Object request, Exception exception) {
        L.error("Error pinging ad tracking URI", exception);
    }

    @Override
    public final void onSuccess(Object request, Object result) {
    }

    public AdTrackingPinger(HttpClient httpClient, Executor executor) {
        this.httpClient = httpClient;
        this.executor = executor;
        trackedIds = new HashSet();
    }

    /**
     * Activities that are not promoted items are ignored, and clicks are not deduplicated the way
     * views are.
     */
    public final void trackPromotedClick(YoutubeApi.Activity activity) {
        if (activity.getSnippet().getType() == YoutubeApi.ActivitySnippet.Type.PROMOTED_ITEM) {
            pingUri(activity.getContentDetails().getPromotedItem().getClickTrackingUrl());
        }
    }

    public final void trackPromotedView(YoutubeApi.Activity activity) {
        if (activity.getSnippet().getType() == YoutubeApi.ActivitySnippet.Type.PROMOTED_ITEM) {
            String activityId = activity.getId();
            if (!trackedIds.contains(activityId)) {
                pingUri(activity.getContentDetails().getPromotedItem().getCreativeViewUrl());
                // The id is recorded even when the URL was null or empty and no request went out,
                // so a later call for the same activity will not try again.
                trackedIds.add(activityId);
            }
        }
    }

    private void pingUri(String uri) {
        if (uri == null || uri.length() == 0) {
            return;
        } else {
            // The request runs on the given executor; the parsed response is thrown away in
            // onSuccess.
            AsyncExecutor.wrap(executor, new HttpFetchTask(httpClient, JsonConverter.REQUEST_CONVERTER, EntryParser.RESPONSE_CONVERTER)).request(Uri.parse(uri), this);
        }
    }
}
