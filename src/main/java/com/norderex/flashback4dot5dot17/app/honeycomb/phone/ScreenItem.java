/*
 * Wraps a YouTubeTvScreen for list display; toString returns the screen name, which ArrayAdapter
 * shows as the row text.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import com.norderex.flashback4dot5dot17.app.remote.YouTubeTvScreen;

final class ScreenItem {
  YouTubeTvScreen screen;

  @Override
  public final String toString() {
    return screen.getScreenName();
  }

  public ScreenItem(YouTubeTvScreen screen) {
    this.screen = screen;
  }
}
