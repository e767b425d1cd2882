package com.norderex.flashback4dot5dot17.core.model;

import android.net.Uri;

/**
 * A VAST video ad; both fields may be absent.
 */
public final class VastAd {

    /** Page opened by "learn more". */
    public Uri clickthroughUri;
    /** Id of the advertiser's video opened by "go to advert". */
    public String adVideoId;
}
