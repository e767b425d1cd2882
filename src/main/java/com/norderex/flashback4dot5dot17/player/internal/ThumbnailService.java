/*
 * Declares the one call a thumbnail loader makes: load a video's thumbnail and report it to the
 * given client.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface through which a thumbnail loader asks the service for a video's thumbnail; the
 * service answers the given client.
 */
public interface ThumbnailService extends IInterface {

    void load(String videoId, ThumbnailLoaderClient client) throws RemoteException;
}
