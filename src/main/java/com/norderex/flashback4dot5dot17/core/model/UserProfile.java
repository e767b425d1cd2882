/*
 * Holds a user's channel profile: the username, the profile's own URIs and the URIs of its feeds.
 */
package com.norderex.flashback4dot5dot17.core.model;

import android.net.Uri;

/**
 * A user's channel profile with the URIs of its feeds.
 */
public final class UserProfile {

    public String username;
    public Uri uri;
    public Uri selfUri;
    public Uri thumbnailUri;
    public Uri uploadsUri;
    public Uri playlistsUri;
    public Uri activityUri;
}
