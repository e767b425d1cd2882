/*
 * Builds the Bundle that tells GuideActivity which page to show. The PAGE key holds one of the
 * page-key constants, and the ARGUMENT key holds that page's string argument, or null when the
 * page takes none.
 */
package com.norderex.flashback4dot5dot17.app.fragments.navigation;

import android.os.Bundle;

/**
 * Names the page that GuideActivity shows, as its "descriptor" extra: a page key and the page's
 * argument.
 */
public final class NavigationDescriptors {
    /**
     * Bundle key that holds the page key.
     */
    public static final String PAGE = "page";
    /**
     * Bundle key of the page's argument; its meaning depends on the page, as noted on the keys
     * below.
     */
    public static final String ARGUMENT = "argument";
    public static final String HOME = "home";
    public static final String CHANNEL_STORE = "channel_store";
    public static final String CHANNEL = "channel";
    public static final String WATCH = "watch";
    public static final String QUEUE = "queue";
    /** A standard feed; the argument is the GDataRequestFactory.StandardFeed's name. */
    public static final String STANDARD_FEED = "standard_feed";
    /** The live events of a feed; the argument is the GDataRequestFactory.LiveFeed's name. */
    public static final String LIVE_EVENTS = "live_events";
    public static final String GUIDE_FEED = "guide_feed";
    /** Search results; the argument is the query. */
    public static final String SEARCH = "search";
    public static final String ACCOUNT = "account";
    public static final String WATCH_LATER = "watch_later";
    public static final String WATCH_HISTORY = "watch_history";
    public static final String UPLOADS = "uploads";
    public static final String ARTIST = "artist";
    public static final String PLAYLIST = "playlist";

    /**
     * Only static members are used, so no instances are made.
     */
    private NavigationDescriptors() {
    }

    /**
     * Neither value is checked, so any string, or null, is stored as given; for example,
     * descriptor(SEARCH, "cats") yields page "search" and argument "cats".
     */
    public static Bundle descriptor(String page, String argument) {
        Bundle descriptor = new Bundle();
        descriptor.putString(PAGE, page);
        descriptor.putString(ARGUMENT, argument);
        return descriptor;
    }

    /** The TV queue of the remote control. */
    public static Bundle queueDescriptor() {
        // The queue page takes no argument, so ARGUMENT is stored as null.
        return descriptor(QUEUE, null);
    }
}
