package com.norderex.flashback4dot5dot17.core.client;

/**
 * Implemented by classes that provide a {@link QoeStatsClientFactory}.
 */
public interface QoeStatsClientFactoryHolder {
  /**
   * Callers obtain the factory here rather than constructing one themselves.
   */
  QoeStatsClientFactory getQoeStatsClientFactory();
}
