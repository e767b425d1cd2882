/*
 * Homepage layer that inflates the feed layout into its content view, fills a paged highlights
 * grid through an ActivityFeedAdapter once the user is authorized, and falls back to a full-screen
 * channel-store promo when the feed is empty. onCreate wraps a header adapter in a
 * GridColumnsController, which GuideFeedAdapter and GuideItemClickListener reach through
 * package-visible fields. GuideFeedAdapter chooses grid or promo by setting promoRequested and
 * calling showPromo. While resumed the layer listens to the prefetch cache, and configuration
 * changes recompute the column count and rebuild the promo.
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
import com.norderex.flashback4dot5dot17.app.adapter.activity.FeedAdapterFactory;
import com.norderex.flashback4dot5dot17.app.prefetch.PrefetchCache;
import com.norderex.flashback4dot5dot17.app.prefetch.PrefetchListener;
import com.norderex.flashback4dot5dot17.app.ui.ActivityFeedAdapter;
import com.norderex.flashback4dot5dot17.app.ui.AdTrackingPinger;
import com.norderex.flashback4dot5dot17.app.ui.DuplicateVideoFilter;
import com.norderex.flashback4dot5dot17.app.ui.GridColumnsController;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.async.AuthCallback;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.client.IdOperations;
import com.norderex.flashback4dot5dot17.core.client.ObjectRegistry;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.ui.PagedListView;
import com.norderex.flashback4dot5dot17.core.utils.NetworkStatus;
import com.norderex.flashback4dot5dot17.core.utils.Util;
import com.norderex.flashback4dot5dot17.datalib.apiary.ApiRequests;

/**
 * A layer that displays the homepage.
 */
public final class GuideFeedLayer extends Layer
    implements View.OnClickListener, PrefetchListener {

  private final ApiRequests apiRequests;
  private final UriOperations uriOperations;
  private final IdOperations idOperations;
  private final NetworkStatus networkStatus;
  private final PrefetchCache prefetchCache;
  private final Resources resources;
  private final ViewGroup container;
  private final LayoutInflater inflater;
  private final DuplicateVideoFilter duplicateFilter;
  private final CommentRepository commentRepository;
  private final UserAuthorizer userAuthorizer;

  private ActivityFeedAdapter feedAdapter;

  /**
   * Registry obtained from the application; GuideFeedAdapter removes the LoadingOverlay stored
   * here when a load finishes.
   */
  final ObjectRegistry lookup;
  final Analytics analytics;
  final Navigation navigation;
  /**
   * Paged grid found inside the inflated layout; showPromo hides it and GuideFeedAdapter makes it
   * visible again when results arrive.
   */
  final PagedListView highlights;
  final AdTrackingPinger adTracking;

  /**
   * Null until onCreate, which is why updateColumns checks it; package-visible so
   * GuideItemClickListener can map click positions to items.
   */
  GridColumnsController columnsController;
  /**
   * Written by GuideFeedAdapter: true after a load with no results, false after one with results;
   * showPromo acts only while it is true.
   */
  boolean promoRequested;
  private HeaderFooterAdapter headerAdapter;

  /**
   * Null until the first promo is shown; kept so the next showPromo can remove it before inflating
   * a fresh one.
   */
  View promoView;

  public GuideFeedLayer(YouTubeActivity activity) {
    super(activity);

    YouTubeApplication application = (YouTubeApplication) activity.getApplication();

    inflater = LayoutInflater.from(activity);

    // Given a root, inflate attaches the layout to the content view and returns that root, so
    // container is the content view itself and promo views added later share its parent with the
    // feed layout.
    container = (ViewGroup) inflater.inflate(R.layout.the_feed_layer, (ViewGroup) getContentView());

    resources = application.getResources();
    uriOperations = application.getUriOperations();
    idOperations = application.getIdOperations();
    networkStatus = application.getNetworkStatus();
    prefetchCache = application.getPrefetchCache();
    commentRepository = application.getCommentRepository();
    analytics = application.getAnalytics();
    apiRequests = application.getApiRequests();
    userAuthorizer = application.getUserAuthorizer();
    lookup = application.getObjectRegistry();
    navigation = activity.getNavigation();

    highlights = (PagedListView) container.findViewById(R.id.highlights);
    duplicateFilter = new DuplicateVideoFilter();
    adTracking = new AdTrackingPinger(application.getHttpClient(), application.getBackgroundExecutor());
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Cleared on each creation so the filter carries nothing over from an earlier onCreate.
    duplicateFilter.reset();

    headerAdapter = FeedAdapterFactory.createFeedAdapter(activity, uriOperations, idOperations, activity,
        adTracking, networkStatus, prefetchCache);

    // The header adapter is wrapped by the columns controller, and that controller is what the
    // feed adapter and the click listener work with.
    columnsController = GridColumnsController.create(activity, headerAdapter);
    columnsController.setOnItemClickListener(new GuideItemClickListener(this));

    highlights.setEmptyText(R.string.no_recent_activity_from_channels);

    // The page size passed to the adapter is taken from the highlights view.
    feedAdapter = new GuideFeedAdapter(this, activity, highlights, columnsController,
        commentRepository, apiRequests, highlights.getElementsPerPage());
    // Initialized before authorize so the adapter is set up before the callback calls load on it.
    feedAdapter.initialize();
    // The feed loads once the user is signed in, as the home feed's does.
    userAuthorizer.authorize(new AuthCallback() {
      @Override
      protected void onAuthenticated(UserAuth userAuth) {
        feedAdapter.load(userAuth);
      }

      @Override
      protected void onNotAuthenticated() {
      }

      @Override
      protected void onAuthenticationError(String message, Exception exception) {
      }
    });
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Registered only while resumed; onPause removes it, so prefetch updates don't reach a paused
    // layer.
    prefetchCache.addListener(this);
    // Reapplies the column count, which may have changed while the layer was paused.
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
    // The column count is a resource value, so it is reread for the new configuration.
    updateColumns();
    // Rebuilds the promo from the layout for the new configuration; does nothing when no promo was
    // requested.
    showPromo();
  }

  final void showPromo() {
    if (promoRequested) {
      if (promoView != null) {
        // Removing the old view keeps a single promo in the container across repeated calls.
        container.removeView(promoView);
      }
      
      // Inflated without a parent, so the FILL_PARENT layout params are supplied explicitly when
      // it is added.
      promoView = inflater.inflate(R.layout.the_feed_promo, null);
      
      container.addView(promoView, new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.FILL_PARENT, 
          FrameLayout.LayoutParams.FILL_PARENT));

      TextView promoText = (TextView) promoView.findViewById(R.id.promo_text);
      promoText.setTypeface(Util.getTypeface(activity));
      promoView.setVisibility(View.VISIBLE);
      // Promo and grid are shown one at a time; GuideFeedAdapter reverses this when results
      // arrive.
      highlights.setVisibility(View.GONE);
  
      // Clicks on this button land in onClick, which opens the channel store.
      promoView.findViewById(R.id.goto_channel_store).setOnClickListener(this);
    }
  }

  private void updateColumns() {
    if (columnsController != null) {
      columnsController.setNumColumns(resources.getInteger(R.integer.guide_content_num_columns));
    }
  }

  @Override
  public final void onPrefetchUpdated() {
    // Tells the header adapter its data changed so its rows are redrawn with prefetched content.
    headerAdapter.notifyDataSetChanged();
  }

  @Override
  public final String getTitle() {
    return resources.getString(R.string.guide_what_to_watch);
  }

  @Override
  public final void onClick(View v) {
    // v is not inspected; within this layer the listener is set only on the promo's channel-store
    // button.
    navigation.openChannelStore();
  }
}
