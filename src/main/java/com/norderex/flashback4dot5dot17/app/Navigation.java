package com.norderex.flashback4dot5dot17.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norderex.flashback4dot5dot17.app.fragments.navigation.NavigationDescriptors;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client;

/**
 * Moves between the app's pages: each destination is a GuideActivity intent whose descriptor
 * names the page.
 */
public class Navigation {
    public static final String EXTRA_DESCRIPTOR = "descriptor";
    public static final String EXTRA_AUTOPLAY = "autoplay";
    public static final String EXTRA_FEATURE = "feature";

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

    public void openChannel(String username) {
        open(NavigationDescriptors.descriptor(NavigationDescriptors.CHANNEL, username));
    }

    /** The remote control: the queue of the TV screen that plays. */
    public void showRemoteControl() {
        open(NavigationDescriptors.queueDescriptor());
    }

    /** The watch page of a video; the feature tells where it was chosen. */
    public void watchVideo(String videoId, boolean autoplay, VideoStats2Client.Feature feature) {
        Bundle descriptor = NavigationDescriptors.descriptor(NavigationDescriptors.WATCH, videoId);
        descriptor.putBoolean(EXTRA_AUTOPLAY, autoplay);
        descriptor.putString(EXTRA_FEATURE, feature.name());
        open(descriptor);
    }

    private void open(Bundle descriptor) {
        Intent intent = GuideActivity.createIntent(activity).putExtra(EXTRA_DESCRIPTOR, descriptor);
        activity.startActivity(intent);
    }
}
