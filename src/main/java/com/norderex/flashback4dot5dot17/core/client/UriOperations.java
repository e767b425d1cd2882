/*
 * Four loads that share one shape, a Uri plus an AsyncCallback, with nothing returned directly.
 */
package com.norderex.flashback4dot5dot17.core.client;

import android.net.Uri;

import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;

public interface UriOperations {
  public void loadImage(Uri uri, AsyncCallback callback);
  
  public void loadUriC(Uri uri, AsyncCallback callback);
  
  public void loadUriD(Uri uri, AsyncCallback callback);

  public void loadUriB(Uri uri, AsyncCallback callback);
  
}
