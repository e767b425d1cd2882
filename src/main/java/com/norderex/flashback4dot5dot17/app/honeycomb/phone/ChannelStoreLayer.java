/*
 * Shows the channel store categories as a list inside this layer's content view, built through
 * ChannelStoreOutline from services taken from the application and the activity. The outline is
 * rebuilt, and the list adapter reattached, on create, on every resume and on each configuration
 * change. Subscription and URI notifications from outside are forwarded to the current outline and
 * dropped while none has been built yet.
 */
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
import com.norderex.flashback4dot5dot17.core.adapter.ListAdapter;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.model.Subscription;

/**
 * A layer listing the channel store categories.
 */
public final class ChannelStoreLayer extends Layer {

    private final LayoutInflater inflater;
    private final View layerView;
    private final SubscriptionOperations subscriptionOperations;

    /**
     * One adapter instance is kept and refilled with each rebuilt outline.
     */
    private final ListAdapter adapter;
    private final ListView categoryList;

    private final GDataService dataService;
    private UserAuthorizer userAuthorizer;
    private final Navigation navigation;
    private final UriOperations uriOperations;
    private final CommentRepository commentRepository;
    private final Analytics analytics;

    /**
     * Null until onCreate first runs loadChannelStore, then replaced by a new outline on every
     * rebuild.
     */
    private ChannelStoreOutline channelStore;

    public ChannelStoreLayer(YouTubeActivity activity,
            SubscriptionOperations subscriptionOperations) {
        super(activity);
        this.inflater = LayoutInflater.from(activity);
        // With a non-null root, inflate attaches the layout to the content view and returns that
        // root. The categories list is then looked up inside it, and the same view is passed on to
        // each outline.
        this.layerView = inflater.inflate(R.layout.channel_store_layer, (ViewGroup) getContentView());
        this.subscriptionOperations = subscriptionOperations;
        this.adapter = new ListAdapter();
        this.categoryList = (ListView) layerView.findViewById(R.id.categories);
        YouTubeApplication application = (YouTubeApplication) activity.getApplication();
        this.dataService = application.getGDataService();
        this.userAuthorizer = application.getUserAuthorizer();
        this.navigation = activity.getNavigation();
        this.uriOperations = application.getUriOperations();
        this.commentRepository = application.getCommentRepository();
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
        loadChannelStore();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        loadChannelStore();
    }

    private void loadChannelStore() {
        YouTubeApplication application = (YouTubeApplication) activity.getApplication();
        // A new outline is created on each call rather than the old one being updated; it then
        // becomes the adapter's items, and the adapter is set on the list again.
        channelStore = ChannelStoreOutline.create(activity, analytics, dataService, userAuthorizer, application,
                navigation, commentRepository, uriOperations, subscriptionOperations, layerView);
        adapter.setItems(channelStore);
        categoryList.setAdapter(adapter);
    }

    /**
     * This and the three URI methods below are no-ops until onCreate has built an outline.
     */
    public final void onSubscriptionChanged(Subscription subscription) {
        if (channelStore != null) {
            channelStore.onSubscriptionChanged(subscription);
        }
    }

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
