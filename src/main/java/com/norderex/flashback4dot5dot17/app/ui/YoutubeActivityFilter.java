/*
 * Predicate that keeps only the activity items that ActivityUtils classifies as video activities.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import com.google.api.youtube.YoutubeApi;
import com.norderex.flashback4dot5dot17.app.adapter.activity.ActivityUtils;
import com.norderex.flashback4dot5dot17.core.utils.Predicate;

final class YoutubeActivityFilter implements Predicate {
    @Override
    public final boolean accept(Object item) {
        // Each item is cast to YoutubeApi.Activity, so an item of another type throws
        // ClassCastException.
        return ActivityUtils.isVideoActivity((YoutubeApi.Activity) item);
    }
}
