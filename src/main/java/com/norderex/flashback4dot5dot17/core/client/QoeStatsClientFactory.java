/*
 * Builds QoeStatsClient instances either from fresh arguments or from a previously saved
 * QoeStatsClientState.
 */
package com.norderex.flashback4dot5dot17.core.client;

public interface QoeStatsClientFactory {
  QoeStatsClient create(
      String uri,
      String videoUri,
      boolean refreshAuth,
      int begin);

  QoeStatsClient createFromState(
      QoeStatsClient.QoeStatsClientState previousState);
}
