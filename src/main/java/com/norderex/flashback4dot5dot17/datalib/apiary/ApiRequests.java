/*
 * Wires a BaseGDataClient into a BatchLoader. The constructor builds one AsyncExecutor whose
 * converter turns a response into a Page of ActivityItems. getHomeActivitiesRequest builds the
 * first-page request, and load hands any request to that executor. BaseListView follows the pages'
 * next links and reuses each request's userAuth.
 */
package com.norderex.flashback4dot5dot17.datalib.apiary;

import android.net.Uri;

import com.google.api.youtube.YoutubeApi;
import com.norderex.flashback4dot5dot17.app.adapter.activity.ActivityItem;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.AsyncExecutor;
import com.norderex.flashback4dot5dot17.core.async.BatchLoader;
import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.client.BaseGDataClient;
import com.norderex.flashback4dot5dot17.core.converter.Converter;
import com.norderex.flashback4dot5dot17.core.converter.ConverterFactory;
import com.norderex.flashback4dot5dot17.core.converter.http.EntryParser;
import com.norderex.flashback4dot5dot17.core.model.Page;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.utils.ClientUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.apache.http.client.HttpClient;
import org.json.JSONObject;

/**
 * The Data API's reads, from the server that ClientUtils names: pages of the signed-in user's home
 * activities, each entry an activity with its channel and video, loaded as ActivityItems.
 */
public final class ApiRequests extends BaseGDataClient implements BatchLoader {
    /**
     * The only executor here; every load() goes through it and its converter.
     */
    private final AsyncExecutor activityPages;

    public ApiRequests(Executor callbackExecutor, HttpClient httpClient, ClientUtils clientUtils) {
        super(callbackExecutor, httpClient, new ConverterFactory(), clientUtils);
        activityPages = loader(new Converter() {
            @Override
            public Object convert(Object input) throws Exception {
                // The response becomes JSON first, then a Page whose entries are still
                // JSONObjects.
                Page page = (Page) EntryParser.toEntity((JSONObject) EntryParser.RESPONSE_CONVERTER.convert(input), Page.class);
                List<Object> items = new ArrayList<Object>();
                for (Object entry : page.entries) {
                    JSONObject json = (JSONObject) entry;
                    // activity and video are required: getJSONObject throws if either is missing,
                    // failing the whole page. channel is optional, and an absent one gives null.
                    JSONObject channel = json.optJSONObject("channel");
                    items.add(new ActivityItem(
                            (YoutubeApi.Activity) EntryParser.toEntity(json.getJSONObject("activity"), YoutubeApi.Activity.class),
                            channel == null ? null : (YoutubeApi.Channel) EntryParser.toEntity(channel, YoutubeApi.Channel.class),
                            (YoutubeApi.Video) EntryParser.toEntity(json.getJSONObject("video"), YoutubeApi.Video.class)));
                }
                // The JSON entries are swapped for the ActivityItems, so consumers such as
                // BaseListView.accept see ActivityItems.
                page.entries = items;
                return page;
            }
        });
    }

    /** The first page of the user's home activities, of at most maxResults entries. */
    public GDataRequest getHomeActivitiesRequest(UserAuth userAuth, int maxResults) {
        // maxResults 25 gives activities?home=true&max-results=25 under the base.
        Uri uri = clientUtils.uri("activities").buildUpon().appendQueryParameter("home", "true")
                .appendQueryParameter("max-results", String.valueOf(maxResults)).build();
        return new GDataRequest(uri, userAuth);
    }

    /** Loads the page a GDataRequest names; the result is a Page of ActivityItems. */
    @Override
    public void load(Object request, AsyncCallback callback) {
        activityPages.load(request, callback);
    }
}
