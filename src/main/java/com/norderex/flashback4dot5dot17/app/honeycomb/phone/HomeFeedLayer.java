/*
 * Homepage layer that inflates the feed layout into its content view, shows the signed-in user's
 * activity events in a paged grid, and swaps to a channel-store promo when there are none.
 * onCreate builds a header adapter, wraps it in a GridColumnsController and hands that to
 * HomeFeedAdapter, then asks the authorizer to sign in with FeedAuthCallback, which loads the
 * activity feed into feedAdapter. HomeFeedAdapter reads and writes the package-visible fields to
 * switch between grid and promo. While resumed the layer listens to the prefetch cache, and
 * configuration changes recompute columns and rebuild the promo.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.app.adapter.HeaderFooterAdapter;
import com.norderex.flashback4dot5dot17.app.adapter.ListAdapterFactory;
import com.norderex.flashback4dot5dot17.app.prefetch.PrefetchCache;
import com.norderex.flashback4dot5dot17.app.prefetch.PrefetchListener;
import com.norderex.flashback4dot5dot17.app.ui.DuplicateVideoFilter;
import com.norderex.flashback4dot5dot17.app.ui.EventFeedAdapter;
import com.norderex.flashback4dot5dot17.app.ui.GridColumnsController;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.IdOperations;
import com.norderex.flashback4dot5dot17.core.client.ObjectRegistry;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.ui.PagedListView;
import com.norderex.flashback4dot5dot17.core.utils.NetworkStatus;
import com.norderex.flashback4dot5dot17.core.utils.Util;

/**
 * A layer that displays the homepage.
 */
public final class HomeFeedLayer extends Layer
    implements View.OnClickListener, PrefetchListener {
  /**
   * Package-visible so FeedAuthCallback can load the feed request into it; null until onCreate.
   */
  EventFeedAdapter feedAdapter;

  private final CommentRepository commentRepository;
  private final UriOperations uriOperations;
  private final IdOperations idOperations;
  private final NetworkStatus networkStatus;
  private final PrefetchCache prefetchCache;
  private final Resources resources;
  private final UserAuthorizer userAuthorizer;
  private final ViewGroup container;
  private final LayoutInflater inflater;

  final ObjectRegistry lookup;
  final Analytics analytics;
  final GDataService gdataService;
  final Navigation navigation;
  final PagedListView highlights;

  /**
   * Shared with HomeFeedAdapter, whose accept delegates to it; reset on each onCreate.
   */
  final DuplicateVideoFilter duplicateFilter;

  private GridColumnsController columnsController;
  private HeaderFooterAdapter headerAdapter;

  /**
   * Null until the first promo; kept so showPromo can remove the previous one first.
   */
  View promoView;

  /**
   * Written by HomeFeedAdapter: true after no results, false after a response; showPromo acts only
   * while it is true.
   */
  boolean promoRequested;

  public HomeFeedLayer(YouTubeActivity activity) {
    super(activity);

    YouTubeApplication application = (YouTubeApplication) activity.getApplication();

    inflater = LayoutInflater.from(activity);

    // With a root given, inflate attaches the layout and returns the content view itself, so the
    // promo is later added to the same parent.
    container = (ViewGroup) inflater.inflate(R.layout.the_feed_layer, (ViewGroup) getContentView());

    resources = application.getResources();
    userAuthorizer = application.getUserAuthorizer();
    uriOperations = application.getUriOperations();
    idOperations = application.getIdOperations();
    networkStatus = application.getNetworkStatus();
    prefetchCache = application.getPrefetchCache();
    commentRepository = application.getCommentRepository();
    analytics = application.getAnalytics();
    gdataService = application.getGDataService();
    lookup = application.getObjectRegistry();
    navigation = activity.getNavigation();

    highlights = (PagedListView) container.findViewById(R.id.highlights);

    duplicateFilter = new DuplicateVideoFilter();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    duplicateFilter.reset();

    headerAdapter = ListAdapterFactory.createFeedEventAdapter(activity, gdataService, uriOperations,
        idOperations, networkStatus, prefetchCache);

    columnsController = GridColumnsController.create(activity, headerAdapter);

    highlights.setEmptyText(R.string.no_recent_activity_from_channels);

    feedAdapter = new HomeFeedAdapter(this, activity, highlights, columnsController,
        gdataService, commentRepository, true);

    // Initialized before authorize, so the adapter is set up before FeedAuthCallback issues its
    // load.
    feedAdapter.initialize();
    userAuthorizer.authorize(new FeedAuthCallback(this));
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Paired with removal in onPause, so prefetch updates reach the layer only while it is
    // resumed.
    prefetchCache.addListener(this);
    updateColumns();
  }

  @Override
  public final void onPause() {
    super.onPause();
    prefetchCache.removeListener(this);
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    updateColumns();
    // Rebuilds the promo for the new configuration's layout; a no-op unless a promo was requested.
    showPromo();
  }

  final void showPromo() {
    if (promoRequested) {
      if (promoView != null) {
        // Removes the earlier promo so repeated calls leave one promo in the container.
        container.removeView(promoView);
      }
      
      // Inflated with no parent, so the FILL_PARENT params are given when it is added.
      promoView = inflater.inflate(R.layout.the_feed_promo, null);
      
      container.addView(promoView, new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.FILL_PARENT, 
          FrameLayout.LayoutParams.FILL_PARENT));
  
      TextView promoText = (TextView) promoView.findViewById(R.id.promo_text);
      promoText.setTypeface(Util.getTypeface(activity));
      promoView.setVisibility(View.VISIBLE);
      // Grid and promo are shown one at a time; HomeFeedAdapter undoes this when a response
      // arrives.
      highlights.setVisibility(View.GONE);
  
      promoView.findViewById(R.id.goto_channel_store).setOnClickListener(this);
    }
  }

  private void updateColumns() {
    // Null before onCreate has run, so a call then is skipped.
    if (columnsController != null) {
      columnsController.setNumColumns(resources.getInteger(R.integer.guide_content_num_columns));
    }
  }

  @Override
  public final void onPrefetchUpdated() {
    headerAdapter.notifyDataSetChanged();
  }

  @Override
  public final String getTitle() {
    return resources.getString(R.string.guide_what_to_watch);
  }

  @Override
  public final void onClick(View v) {
    // v is not inspected; in this layer the listener is set only on the promo's channel-store
    // button.
    navigation.openChannelStore();
  }
}
