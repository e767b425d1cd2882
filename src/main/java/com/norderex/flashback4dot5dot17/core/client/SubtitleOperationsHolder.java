package com.norderex.flashback4dot5dot17.core.client;

/**
 * Implemented by classes that provide {@link SubtitleOperations}.
 */
public interface SubtitleOperationsHolder {
  /**
   * Callers obtain SubtitleOperations here instead of naming a concrete implementation.
   */
  public SubtitleOperations getSubtitleOperations();
}
