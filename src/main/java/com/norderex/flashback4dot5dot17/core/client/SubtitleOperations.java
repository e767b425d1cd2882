/*
 * Loads subtitles either from a SubtitleTrack model or from a raw URL string, passing results to
 * the supplied AsyncCallback.
 */
package com.norderex.flashback4dot5dot17.core.client;

import com.norderex.flashback4dot5dot17.core.model.SubtitleTrack;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;

/**
 * Provides methods for loading subtitles.
 */
public interface SubtitleOperations {
  public void loadSubtitleTrack(SubtitleTrack subtitleTrack,
                                AsyncCallback callback);

  public void loadSubtitleByUrl(String url, AsyncCallback callback);
}
