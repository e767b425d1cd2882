/*
 * Builds one VideoItemViewHolder per remote queue row, handing it this factory so the row can
 * reach the context, the remote control, analytics and the menu factory.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norderex.flashback4dot5dot17.app.remote.RemoteControl;
import com.norderex.flashback4dot5dot17.app.ui.ContextualMenu;
import com.norderex.flashback4dot5dot17.core.Analytics;

/**
 * Makes the binders of the remote queue's rows: the video playing on the screen shows its time,
 * every other one a button that plays it there.
 */
public final class RemoteQueueRendererFactory extends RendererFactory {
    final Context context;
    final RemoteControl remoteControl;
    final Analytics analytics;
    final VideoMenuRendererFactory videoMenuFactory;

    public RemoteQueueRendererFactory(Context context, RemoteControl remoteControl, Analytics analytics,
            ContextualMenu contextualMenu) {
        this.context = context;
        this.remoteControl = remoteControl;
        this.analytics = analytics;
        // One menu factory, built here from the contextual menu, serves every row this factory
        // makes.
        this.videoMenuFactory = new VideoMenuRendererFactory(contextualMenu);
    }

    @Override
    public ItemBinder createViewHolder(View view, ViewGroup parent) {
        // A new holder is made per row view; the items arrive later through binds.
        return new VideoItemViewHolder(this, view, parent);
    }
}
