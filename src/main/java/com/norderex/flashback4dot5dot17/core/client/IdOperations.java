/*
 * Two lookups by string id, each handing its result to an AsyncCallback.
 */
package com.norderex.flashback4dot5dot17.core.client;

import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;

public interface IdOperations {

  public void loadArtist(String artistId, AsyncCallback callback);

  public void loadMusicVideo(String videoId, AsyncCallback callback);
  
}
