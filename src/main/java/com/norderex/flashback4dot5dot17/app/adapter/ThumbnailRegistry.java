/*
 * Each row's binder keeps the item it last bound, clears the old image and asks the factory for
 * the new one. The callback checks that item again before showing the bitmap.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;

/**
 * Binds one row's thumbnail: the factory loads the item's image, which shows unless the row was
 * bound to another item meanwhile; then the state listener is told.
 */
public class ThumbnailRegistry implements ItemBinder {
    private final ThumbnailRendererFactory factory;
    private final View itemView;
    private final ImageView thumbnail;
    private ThumbnailStateListener stateListener;
    private Object item;

    public ThumbnailRegistry(ThumbnailRendererFactory factory, View itemView, ImageView thumbnail) {
        this.factory = factory;
        this.itemView = itemView;
        this.thumbnail = thumbnail;
    }

    public void setStateListener(ThumbnailStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public View bindView(int position, final Object data) {
        // A layout pass binds the rows again: the image of the same item is there or on its way.
        if (item == data) {
            return thumbnail;
        }
        item = data;
        // Cleared first, so a recycled row never shows the previous item's image while the new one
        // loads.
        thumbnail.setImageDrawable(null);
        factory.loadThumbnail(data, itemView, new AsyncCallback() {
            @Override
            public void onSuccess(Object request, Object result) {
                // Example: a row is bound to A, then to B before A's image arrives; A's callback
                // finds the item is B and drops the bitmap. A null result leaves the view blank
                // and the listener is not told.
                if (item == data && result != null) {
                    thumbnail.setImageBitmap((Bitmap) result);
                    if (stateListener != null) {
                        stateListener.clearThumbnailBackground();
                        stateListener.showGradient();
                    }
                }
            }

            @Override
            public void onError(Object request, Exception exception) {
            }
        });
        return thumbnail;
    }
}
