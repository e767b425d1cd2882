/*
 * Plain model pairing a subscribed channel's username with the subscription's edit Uri.
 */
package com.norderex.flashback4dot5dot17.core.model;

import android.net.Uri;

/**
 * A subscription to a channel; editUri is the URL that deletes it.
 */
public final class Subscription {

    public Uri editUri;
    /** The channel subscribed to. */
    public String username;
}
