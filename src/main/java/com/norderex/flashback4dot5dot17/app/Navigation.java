/*
 * Turns each destination into a descriptor Bundle through NavigationDescriptors, adds the extras
 * some pages need, and starts GuideActivity with it under EXTRA_DESCRIPTOR. GuideActivity.showPage
 * reads back the page name, argument and extras, so the keys and argument formats here must match
 * what it parses. Settings is the one destination started directly.
 */
package com.norderex.flashback4dot5dot17.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.norderex.flashback4dot5dot17.app.fragments.navigation.NavigationDescriptors;
import com.norderex.flashback4dot5dot17.app.honeycomb.phone.SettingsActivity;
import com.norderex.flashback4dot5dot17.core.async.GDataRequestFactory;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client;

/**
 * Moves between the app's pages: each destination is a GuideActivity intent whose descriptor
 * names the page.
 */
public class Navigation {
    /**
     * GuideActivity reads the descriptor back with getBundleExtra under this key.
     */
    public static final String EXTRA_DESCRIPTOR = "descriptor";
    /** The watch page needs the signed-in user, e.g. for a private video or playlist. */
    public static final String EXTRA_AUTHENTICATE = "authenticate";
    /**
     * Holds VideoStats2Client.Feature.name(), never the enum itself.
     */
    public static final String EXTRA_FEATURE = "feature";
    /**
     * Only playPlaylist sets this and EXTRA_POSITION, in place of a video id.
     */
    public static final String EXTRA_PLAYLIST_URI = "playlist_uri";
    public static final String EXTRA_POSITION = "position";

    /**
     * Both the intent's context and the activity that starts every destination.
     */
    private final Activity activity;

    public Navigation(Activity activity) {
        this.activity = activity;
    }

    public void goHome() {
        open(NavigationDescriptors.descriptor(NavigationDescriptors.HOME, null));
    }

    public void openChannelStore() {
        open(NavigationDescriptors.descriptor(NavigationDescriptors.CHANNEL_STORE, null));
    }

    /** The Data API's home activities, with promoted items. */
    public void openGuideFeed() {
        open(NavigationDescriptors.descriptor(NavigationDescriptors.GUIDE_FEED, null));
    }

    /** The signed-in user's account page. */
    public void openAccount() {
        open(NavigationDescriptors.descriptor(NavigationDescriptors.ACCOUNT, null));
    }

    public void openChannel(String username) {
        // The username is the descriptor argument, which GuideActivity passes to ChannelLayer.
        open(NavigationDescriptors.descriptor(NavigationDescriptors.CHANNEL, username));
    }

    /** The remote control: the queue of the TV screen that plays. */
    public void showRemoteControl() {
        open(NavigationDescriptors.queueDescriptor());
    }

    public void openStandardFeed(GDataRequestFactory.StandardFeed feed) {
        // Stored as feed.name(); showPage turns it back with valueOf, so the constant's name must
        // still exist when the intent is read.
        open(NavigationDescriptors.descriptor(NavigationDescriptors.STANDARD_FEED, feed.name()));
    }

    public void openLiveEvents(GDataRequestFactory.LiveFeed feed) {
        open(NavigationDescriptors.descriptor(NavigationDescriptors.LIVE_EVENTS, feed.name()));
    }

    public void search(String query) {
        // The query travels as the argument that ResultsFragment.create receives.
        open(NavigationDescriptors.descriptor(NavigationDescriptors.SEARCH, query));
    }

    public void openWatchLater() {
        open(NavigationDescriptors.descriptor(NavigationDescriptors.WATCH_LATER, null));
    }

    public void openWatchHistory() {
        open(NavigationDescriptors.descriptor(NavigationDescriptors.WATCH_HISTORY, null));
    }

    /** The signed-in user's uploads, with the uploads still being sent. */
    public void openUploads() {
        open(NavigationDescriptors.descriptor(NavigationDescriptors.UPLOADS, null));
    }

    /** The page of the playlist at the URI; authenticate when the playlist is the user's own. */
    public void openPlaylist(Uri playlistUri, boolean authenticate) {
        // Stored as a string; showPage restores it with Uri.parse.
        Bundle descriptor = NavigationDescriptors.descriptor(NavigationDescriptors.PLAYLIST, playlistUri.toString());
        // showPage copies this into the playlist fragment's must_authenticate argument.
        descriptor.putBoolean(EXTRA_AUTHENTICATE, authenticate);
        open(descriptor);
    }

    /** The watch page of a video; the feature tells where it was chosen. */
    public void watchVideo(String videoId, boolean authenticate, VideoStats2Client.Feature feature) {
        Bundle descriptor = NavigationDescriptors.descriptor(NavigationDescriptors.WATCH, videoId);
        descriptor.putBoolean(EXTRA_AUTHENTICATE, authenticate);
        // feature must not be null, since name() is called on it.
        descriptor.putString(EXTRA_FEATURE, feature.name());
        open(descriptor);
    }

    /** The watch page of the video at a position of a playlist (its contentUri), with the playlist. */
    public void playPlaylist(Uri playlistUri, int position, boolean authenticate,
            VideoStats2Client.Feature feature) {
        // No video id: the playlist URI and position stand in its place, and GuideActivity passes
        // the whole descriptor to the watch fragment.
        Bundle descriptor = NavigationDescriptors.descriptor(NavigationDescriptors.WATCH, null);
        descriptor.putString(EXTRA_PLAYLIST_URI, playlistUri.toString());
        descriptor.putInt(EXTRA_POSITION, position);
        descriptor.putBoolean(EXTRA_AUTHENTICATE, authenticate);
        descriptor.putString(EXTRA_FEATURE, feature.name());
        open(descriptor);
    }

    /** The page of a music artist; the feature tells where it was chosen. */
    public void openArtist(String artistId, VideoStats2Client.Feature feature) {
        Bundle descriptor = NavigationDescriptors.descriptor(NavigationDescriptors.ARTIST, artistId);
        descriptor.putString(EXTRA_FEATURE, feature.name());
        open(descriptor);
    }

    public void goToSettings() {
        // Settings is a separate activity and takes no descriptor.
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    private void open(Bundle descriptor) {
        // With the single-top flag from createIntent, a GuideActivity already on top receives this
        // intent in onNewIntent.
        Intent intent = GuideActivity.createIntent(activity).putExtra(EXTRA_DESCRIPTOR, descriptor);
        activity.startActivity(intent);
    }
}
