/*
 * Binds a channel row from a UserProfile. It writes the username into title right away, then hands
 * the profile's own URI to AvatarRenderer, which reloads the profile from that URI to reach its
 * thumbnail.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.model.UserProfile;

/**
 * A channel row: the channel's name in title and its avatar.
 */
public final class DetailedChannelRenderer extends AvatarRenderer {

    public DetailedChannelRenderer(Context context, GDataService gdataService, UriOperations uriOperations) {
        super(context, gdataService, uriOperations);
    }

    @Override
    protected final Uri getAvatarUri(Object item) {
        // The item's own URI is the source, so the profile is fetched again to read its thumbnail.
        return ((UserProfile) item).uri;
    }

    @Override
    protected final void bindItem(Object item, View view, AsyncCallback callback) {
        ((TextView) view.findViewById(R.id.title)).setText(((UserProfile) item).username);
        super.bindItem(item, view, callback);
    }
}
