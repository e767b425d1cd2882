package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

/**
 * Tracks whether data has been requested and whether a request is still pending.
 */
public abstract class RequestState {
  private boolean pending;
  private boolean loaded;

  public final void clearPending() {
    pending = false;
  }

  /**
   * Both flags only go from false to true here. Only clearPending resets pending, and nothing
   * resets loaded.
   */
  public final void markRequested() {
    if (!loaded) {
      loaded = true;
    }
    if (!pending) {
      pending = true;
    }
  }
}
