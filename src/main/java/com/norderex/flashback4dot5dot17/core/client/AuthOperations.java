package com.norderex.flashback4dot5dot17.core.client;

import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;

/**
 * Defines operations which need authentication for use in clients.
 */
public interface AuthOperations {
  /**
   * Returns nothing; the result arrives through the callback.
   */
  public void loadMyProfile(UserAuth userAuth, AsyncCallback callback);
  
}
