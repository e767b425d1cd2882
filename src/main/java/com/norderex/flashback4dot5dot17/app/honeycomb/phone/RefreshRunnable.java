/*
 * Runnable that calls YouTubeActivity.access$1500 on the held activity, then
 * YouTubeActivity.access$1600 with false.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

final class RefreshRunnable implements Runnable {
  final YouTubeActivity activity;

  RefreshRunnable(YouTubeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    YouTubeActivity.access$1500(activity);
    YouTubeActivity.access$1600(activity, false);
  }
}
