/*
 * Refreshes a remote-queue row's time bar once a second on the given looper, for as long as
 * message 0 keeps being posted.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ProgressHandler extends Handler {
    final VideoItemViewHolder holder;
    final RemoteQueueRendererFactory owner;

    ProgressHandler(VideoItemViewHolder videoItemViewHolder, Looper looper, RemoteQueueRendererFactory remoteQueueRendererFactory) {
        super(looper);
        holder = videoItemViewHolder;
        owner = remoteQueueRendererFactory;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                holder.updateTime(message.arg1);
                // Reposts itself with the same total duration in arg1, so updates continue until
                // removeMessages(0) is called on this handler, as bindView does for rows that are
                // not current.
                holder.progressHandler.sendMessageDelayed(Message.obtain(this, 0, message.arg1, message.arg2), 1000L);

            default:
                return;
        }
    }
}
