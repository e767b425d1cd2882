package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.content.Context;
import android.text.TextUtils;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.compat.CompatMenu;
import com.norderex.flashback4dot5dot17.app.compat.CompatMenuItem;
import com.norderex.flashback4dot5dot17.app.honeycomb.ui.ActionBarMenuHelper;
import com.norderex.flashback4dot5dot17.app.honeycomb.ui.ActionBarMenuHelper.SearchMode;
import com.norderex.flashback4dot5dot17.app.honeycomb.ui.PauseListener;
import com.norderex.flashback4dot5dot17.core.model.VastAd;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.utils.ConfigUtils;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

/**
 * An {@link PauseListener} implementation responsible
 * for updating an {@link ActionBarMenuHelper} accordingly to information about ads.
 */
public final class AdMenuController implements PauseListener {
  private final ActionBarMenuHelper menuHelper;
  private final SearchMode searchMode;
  /**
   * Set only in the constructor, so later configuration changes do not update it.
   */
  private boolean tablet;
  private boolean enabled;
  private boolean suppressed;
  private boolean menuBound;
  private boolean paused;

  private VastAd vastAd;
  private Video video;
  private CompatMenuItem shareItem, shareOverflowItem;
  private CompatMenuItem addToItem, addToOverflowItem;
  private CompatMenuItem learnMoreItem, gotoAdvertItem;

  /**
   * Create a new ad menu controller.
   *
   * @param context The context
   * @param actionBarMenuHelper The helper for accessing the menu
   */
  public AdMenuController(Context context, ActionBarMenuHelper actionBarMenuHelper) {
    Preconditions.checkNotNull(context, "context cannot be null");
    tablet = ConfigUtils.isTablet(context);
    menuHelper = Preconditions.checkNotNull(actionBarMenuHelper,
        "actionBarMenuHelper can not be null");
    searchMode = SearchMode.ICONIFIED;
  }

  /**
   * Until this runs, updateMenu does nothing. Every listed item must exist in the menu, because
   * updateMenu uses them without null checks.
   */
  public void bindMenu(CompatMenu menu) {
    menuBound = true;
    addToItem = menu.findItem(R.id.menu_add_to);
    addToOverflowItem = menu.findItem(R.id.menu_add_to_overflow);
    shareItem = menu.findItem(R.id.menu_share);
    shareOverflowItem = menu.findItem(R.id.menu_share_overflow);
    learnMoreItem = menu.findItem(R.id.menu_learn_more);
    gotoAdvertItem = menu.findItem(R.id.menu_goto_advert);

    updateMenu();
  }

  public void refresh() {
    updateMenu();
  }

  /**
   * Setting whether the controller is enabled or not. When disabled, the add-to item is shown
   * in the overflow menu only.
   *
   * @param enabled Whether it is enabled or not
   */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
    updateMenu();
  }

  @Override
  public void onPaused() {
    paused = true;
    updateMenu();
  }

  @Override
  public void onResumed() {
    paused = false;
    updateMenu();
  }

  /**
   * Clears any current ad from the controller, updating the menu accordingly.
   */
  public void clearAd() {
    this.vastAd = null;
    this.video = null;
    updateMenu();
    updateSearch();
  }

  /**
   * Sets the current ad to the controller, updating the menu accordingly.
   *
   * @param vastAd The vast ad displayed
   */
  public void setAd(VastAd vastAd) {
    // setAd and setVideo each clear the other, so at most one of vastAd and video is set.
    this.vastAd = vastAd;
    this.video = null;
    updateMenu();
    updateSearch();
  }

  /**
   * Sets a video to the controller, updating the menu accordingly.
   *
   * @param video The video playing
   */
  public void setVideo(Video video) {
    this.video = video;
    this.vastAd = null;
    updateMenu();
    updateSearch();
  }

  /**
   * Sets whether ad related menu items are suppressed.
   *
   * @param suppressed If true, no ad related menu item will be shown
   */
  public void setSuppressed(boolean suppressed) {
    this.suppressed = suppressed;
    updateMenu();
    updateSearch();
  }

  /**
   * Updates the menu items displayed.
   */
  private void updateMenu() {
    // Calls made before bindMenu only record state, and bindMenu applies it.
    if (menuBound) {
      boolean adShowing = isAdShowing();

      // adShowing implies vastAd is non-null, so the short-circuit guards both dereferences.
      learnMoreItem.setVisible(adShowing && vastAd.clickthroughUri != null);
      gotoAdvertItem.setVisible(adShowing && !TextUtils.isEmpty(vastAd.adVideoId));

      // Suppression counts like a playing video. Pausing always moves share and add-to into the
      // overflow.
      boolean showTargetVideoActions = (video != null || suppressed) && !paused;

      shareItem.setVisible(showTargetVideoActions);
      // Each bar and overflow pair always has exactly one visible item.
      shareOverflowItem.setVisible(!showTargetVideoActions);

      // Tablets ignore enabled. Example: phone, video set, not paused, disabled gives share in the
      // bar and add-to in the overflow.
      boolean showAddTo = showTargetVideoActions && (tablet || enabled);

      addToItem.setVisible(showAddTo);
      addToOverflowItem.setVisible(!showAddTo);
    }
  }

  /**
   * Update the search box, disabling it when there is an active ad.
   */
  private void updateSearch() {
    // Search changes only with ad, video or suppression changes, not with pause or enable.
    if (isAdShowing()) {
      menuHelper.setSearchMode(SearchMode.DISABLED);
    } else {
      menuHelper.setSearchMode(searchMode);
    }
  }

  /**
   * Whether there is an ad which is playing.
   */
  private boolean isAdShowing() {
    return vastAd != null && !suppressed;
  }
}
