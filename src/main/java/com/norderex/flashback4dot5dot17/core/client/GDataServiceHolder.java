package com.norderex.flashback4dot5dot17.core.client;

/**
 * Implemented by classes that provide a {@link GDataService}.
 */
public interface GDataServiceHolder {
  /**
   * Lets callers reach the service without depending on a concrete client.
   */
  GDataService getService();
}
