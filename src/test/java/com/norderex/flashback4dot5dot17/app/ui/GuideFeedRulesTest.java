/*
 * Checks two guide-feed rules with hand-built activity records. YoutubeActivityFilter keeps
 * uploads and comments on videos, and drops comments on channels as well as subscriptions.
 * AdTrackingPinger sends a promoted item's view ping once per item but its click ping on every
 * click. The pinger runs its requests on the calling thread through Runnable::run, so the stub
 * server's ping counts can be read right after the calls.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.api.youtube.YoutubeApi;
import com.norderex.flashback4dot5dot17.core.utils.ClientUtils;
import com.norderex.flashback4dot5dot17.app.AppStart;
import com.norderex.flashback4dot5dot17.app.StubServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the guide feed rests on: which activities it lists, and how often a promoted item pings. */
@RunWith(RobolectricTestRunner.class)
public class GuideFeedRulesTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    /**
     * Every record gets a comment reference with the given kind, even for types other than
     * comments, so the filter is tested on type and kind alone.
     */
    private static YoutubeApi.Activity activity(String id, YoutubeApi.ActivitySnippet.Type type, String kind) {
        YoutubeApi.Activity activity = new YoutubeApi.Activity();
        activity.id = id;
        activity.snippet = new YoutubeApi.ActivitySnippet();
        activity.snippet.type = type;
        activity.contentDetails = new YoutubeApi.ActivityContentDetails();
        activity.contentDetails.comment = new YoutubeApi.ResourceRef();
        activity.contentDetails.comment.resourceId = new YoutubeApi.ResourceId();
        activity.contentDetails.comment.resourceId.kind = kind;
        return activity;
    }

    @Test
    public void activityFilterKeepsVideoActivitiesOnly() {
        YoutubeActivityFilter filter = new YoutubeActivityFilter();
        assertTrue(filter.accept(activity("a1", YoutubeApi.ActivitySnippet.Type.UPLOAD, null)));
        assertTrue(filter.accept(activity("a2", YoutubeApi.ActivitySnippet.Type.COMMENT, "youtube#video")));
        assertFalse(filter.accept(activity("a3", YoutubeApi.ActivitySnippet.Type.COMMENT, "youtube#channel")));
        assertFalse(filter.accept(activity("a4", YoutubeApi.ActivitySnippet.Type.SUBSCRIPTION, null)));
    }

    @Test
    public void promotedViewPingsOnceAndEachClickPings() throws Exception {
        YoutubeApi.Activity promoted = activity("p1", YoutubeApi.ActivitySnippet.Type.PROMOTED_ITEM, null);
        promoted.contentDetails.promotedItem = new YoutubeApi.ActivityContentDetails.PromotedItem();
        promoted.contentDetails.promotedItem.creativeViewUrl = stub.server.getBaseUrl() + "/ads/ad1/ping?event=view";
        promoted.contentDetails.promotedItem.clickTrackingUrl = stub.server.getBaseUrl() + "/ads/ad1/ping?event=click";
        AdTrackingPinger pinger = new AdTrackingPinger(ClientUtils.createHttpClient(), Runnable::run);
        // Two views and two clicks of the same item must reach the server as one view ping and two
        // click pings.
        pinger.trackPromotedView(promoted);
        pinger.trackPromotedView(promoted);
        pinger.trackPromotedClick(promoted);
        pinger.trackPromotedClick(promoted);
        // Tracking a view of an upload, which has no promoted item, must return without an error.
        pinger.trackPromotedView(activity("u1", YoutubeApi.ActivitySnippet.Type.UPLOAD, null));
        // The stub server returns the ad's ping counts per event as JSON.
        JSONObject pings = new JSONObject(AppStart.readServer(stub.server, "ads/ad1/pings", null));
        assertEquals(1, pings.getInt("view"));
        assertEquals(2, pings.getInt("click"));
    }
}
