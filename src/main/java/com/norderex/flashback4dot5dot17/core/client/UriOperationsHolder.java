package com.norderex.flashback4dot5dot17.core.client;

/**
 * Implemented by classes that provide {@link UriOperations}.
 */
public interface UriOperationsHolder {
  /**
   * Callers obtain UriOperations here instead of naming a concrete implementation.
   */
  UriOperations getUriOperations();
}
