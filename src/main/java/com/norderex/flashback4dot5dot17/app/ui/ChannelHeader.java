/*
 * Binds a channel tab's header views. setUserProfile sets the title and loads the avatar
 * asynchronously. setBranding and setBannerLayout each update part of the banner state and both
 * recompute it, so they may be called in any order. The subscribe button's label and enabled state
 * come from setSubscriptionStatus, and its taps go to the listener.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.core.model.Branding;
import com.norderex.flashback4dot5dot17.core.model.UserProfile;

/**
 * The header of a channel's tab: the channel's avatar and name, its branding banner and the
 * subscribe button, whose tap goes to the listener.
 */
public final class ChannelHeader implements View.OnClickListener {
    private final Activity activity;
    private final UriOperations imageClient;
    /**
     * Used only to report a failed avatar load.
     */
    private final CommentRepository commentRepository;
    private final ImageView avatar;
    private final TextView title;
    private final View banner;
    private final TextView subscribeButton;
    private SubscribeRequestListener listener;
    /**
     * bannerEnabled and bannerAspectRatio stay false and 0 until setBannerLayout is called, which
     * keeps the banner hidden and zero high.
     */
    private boolean bannerEnabled;
    private float bannerAspectRatio;
    private Branding branding;

    public ChannelHeader(Activity activity, View header, UriOperations imageClient,
            CommentRepository commentRepository, Navigation navigation) {
        this.activity = activity;
        this.imageClient = imageClient;
        this.commentRepository = commentRepository;
        avatar = (ImageView) header.findViewById(R.id.channel_avatar);
        title = (TextView) header.findViewById(R.id.channel_title);
        banner = header.findViewById(R.id.channel_banner);
        subscribeButton = (TextView) header.findViewById(R.id.subscribe_button);
        subscribeButton.setOnClickListener(this);
    }

    public void setListener(SubscribeRequestListener listener) {
        this.listener = listener;
    }

    public void setUserProfile(UserProfile profile) {
        title.setText(profile.username);
        // Without a thumbnail URI the avatar keeps whatever it showed before; the title is set
        // either way.
        if (profile.thumbnailUri != null) {
            imageClient.loadImage(profile.thumbnailUri, AsyncCallbacks.forActivity(activity, new AsyncCallback() {
                @Override
                public void onSuccess(Object request, Object result) {
                    avatar.setImageBitmap((Bitmap) result);
                }

                @Override
                public void onError(Object request, Exception exception) {
                    commentRepository.reportError(exception);
                }
            }));
        }
    }

    /** Null when the channel has no branding: the banner stays hidden. */
    public void setBranding(Branding branding) {
        this.branding = branding;
        updateBanner();
    }

    public void setSubscriptionStatus(SubscribeHelper.SubscriptionStatus status, String label) {
        subscribeButton.setText(label);
        // Disabled while the status is WORKING; a disabled view gets no clicks, so repeated taps
        // during a request reach no listener.
        subscribeButton.setEnabled(status != SubscribeHelper.SubscriptionStatus.WORKING);
    }

    /** Whether a branded channel shows its banner, and the banner's height to width. */
    public void setBannerLayout(boolean enabled, float aspectRatio) {
        bannerEnabled = enabled;
        bannerAspectRatio = aspectRatio;
        updateBanner();
    }

    private void updateBanner() {
        // The banner is visible only when the layout enables it and branding is non-null.
        banner.setVisibility(bannerEnabled && branding != null ? View.VISIBLE : View.GONE);
        // The minimum height is the screen width times the ratio, truncated: for example, 1080 px
        // times 0.25 gives 270 px.
        banner.setMinimumHeight((int) (activity.getResources().getDisplayMetrics().widthPixels * bannerAspectRatio));
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if (listener != null) {
            listener.onSubscribeRequested();
        }
    }
}
