package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.app.ui.ChannelStoreOutline;
import com.norderex.flashback4dot5dot17.app.ui.SubscriptionOperations;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.model.Subscription;

/**
 * A layer listing the channel store categories.
 */
public final class ChannelStoreLayer extends Layer {

    /**
     * ChannelStoreLayer shows the store categories in a single list whose items come from
     * ChannelStoreOutline.
     */
    private final LayoutInflater inflater;
    private final View layerView;
    private final SubscriptionOperations layerListener;

    private final com.norderex.flashback4dot5dot17.core.adapter.ListAdapter adapter;
    private final ListView categoryList;

    private final GDataService dataService;
    private UserAuthorizer userAuthorizer;
    private final Navigation activityHost;
    private final UriOperations videoClient;
    private final CommentRepository eventLogger;
    private final Analytics analytics;

    private ChannelStoreOutline channelStore;

    public ChannelStoreLayer(YouTubeActivity activity,
            SubscriptionOperations layerListener) {
        super(activity);
        this.inflater = LayoutInflater.from(activity);
        // With a non-null root, inflate attaches the layout to the content view and returns that
        // root, so findViewById below searches the whole content view.
        this.layerView = inflater.inflate(R.layout.channel_store_layer, (ViewGroup) getContentView());
        this.layerListener = layerListener;
        this.adapter = new com.norderex.flashback4dot5dot17.core.adapter.ListAdapter();
        this.categoryList = (ListView) layerView.findViewById(R.id.categories);
        YouTubeApplication application = (YouTubeApplication) activity.getApplication();
        this.dataService = application.getGDataService();
        this.userAuthorizer = application.getUserAuthorizer();
        this.activityHost = activity.getNavigation();
        this.videoClient = application.getUriOperations();
        this.eventLogger = application.getCommentRepository();
        this.analytics = application.getAnalytics();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadChannelStore();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The outline is rebuilt on every resume as well as on create, so it reflects the current
        // state each time the layer returns.
        loadChannelStore();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        loadChannelStore();
    }

    /**
     * Replaces the previous outline entirely. It creates a new one, resets the adapter's items and
     * reattaches the adapter to the list, discarding any list position.
     */
    private void loadChannelStore() {
        YouTubeApplication application = (YouTubeApplication) activity.getApplication();
        channelStore = ChannelStoreOutline.create(activity, analytics, dataService, userAuthorizer, application,
                activityHost, eventLogger, videoClient, layerListener, layerView);
        adapter.setItems(channelStore);
        categoryList.setAdapter(adapter);
    }

    /**
     * Updates are dropped while channelStore is still null, that is, before the first load in
     * onCreate.
     */
    public final void onSubscriptionChanged(Subscription s) {
        if (channelStore != null) {
            channelStore.onSubscriptionChanged(s);
        }
    }

    /**
     * Forwarded to the current outline only; an outline built later is created fresh.
     */
    public final void onUriChanged(Uri uri) {
        if (channelStore != null) {
            channelStore.onUriChanged(uri);
        }
    }

    public final void onUriRemoved(Uri uri) {
        if (channelStore != null) {
            channelStore.onUriRemoved(uri);
        }
    }

    public final void onUriTitleChanged(Uri uri, String title) {
        if (channelStore != null) {
            channelStore.onUriTitleChanged(uri, title);
        }
    }

    @Override
    public final String getTitle() {
        return activity.getResources().getString(R.string.guide_channel_store);
    }
}
