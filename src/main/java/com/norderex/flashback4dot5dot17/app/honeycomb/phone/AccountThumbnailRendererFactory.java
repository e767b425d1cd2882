/*
 * Supplies the thumbnail addresses for account-page rows whose data is a Video, answering both
 * overrides of ThumbnailRendererFactory from that Video's fields. The base class keeps the
 * activity, image client, network status and size limit.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.app.Activity;
import android.net.Uri;

import com.norderex.flashback4dot5dot17.app.adapter.ThumbnailRendererFactory;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.utils.NetworkStatus;

/**
 * The thumbnails of the account page's videos: the medium one, else the default one.
 */
final class AccountThumbnailRendererFactory extends ThumbnailRendererFactory {
    AccountThumbnailRendererFactory(AccountRendererFactory owner, Activity activity, UriOperations imageClient,
            NetworkStatus networkStatus, ThumbnailSize maxLoadSize, AccountLayer layer) {
        super(activity, imageClient, networkStatus, maxLoadSize);
    }

    @Override
    protected Uri getVideoUri(Object data) {
        // The cast throws ClassCastException for any row data that is not a Video, so only Video
        // rows may be given to this factory; the answer here is the defaultThumbnailUri field.
        return ((Video) data).defaultThumbnailUri;
    }

    @Override
    protected Uri getFallbackUri(Object data) {
        // Read from the same Video as getVideoUri, but from its mqThumbnailUri field.
        return ((Video) data).mqThumbnailUri;
    }
}
