/*
 * Gives each row an ImageBinder that remembers the item the row shows. On a new item the binder
 * clears the image and asks the subclass's bindItem to start the load. When the callback comes, it
 * sets the bitmap only if the row still shows an equal item.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.utils.Util;

/**
 * Loads one image per row into the ImageView with the given id. Subclasses start the load in
 * bindItem; a null bitmap or a failed load leaves the view empty.
 */
public abstract class ActivityItemRenderer implements ItemRenderer {
    private final int viewId;

    /**
     * The context is not kept; only the view id is stored.
     */
    protected ActivityItemRenderer(Context context, int viewId) {
        this.viewId = viewId;
    }

    /**
     * Starts the load of the item's image. The callback's result is a Bitmap, or null for none.
     */
    protected abstract void bindItem(Object item, View view, AsyncCallback callback);

    @Override
    public ItemBinder createViewHolder(View view, ViewGroup parent) {
        // The view under viewId must be an ImageView, or the cast throws here.
        return new ImageBinder(view, (ImageView) view.findViewById(viewId));
    }

    @Override
    public void setItems(Iterable items) {
    }

    /**
     * Binds one row. A load that ends after the row was bound to another item is dropped.
     */
    private final class ImageBinder implements ItemBinder {
        private final View view;
        private final ImageView imageView;
        /**
         * The item the row shows now, which later callbacks are checked against; it is null until
         * the first bind.
         */
        private Object item;

        ImageBinder(View view, ImageView imageView) {
            this.view = view;
            this.imageView = imageView;
        }

        @Override
        public View bindView(int index, final Object item) {
            // A layout pass binds the rows again: the image of the same item is there or on its way.
            // Equal items count as the same, such as the pairs a feed row makes on each bind.
            if (Util.areEqual(this.item, item)) {
                return imageView;
            }
            this.item = item;
            // Clears the image so a reused row does not show the bitmap of its last item while the
            // new one loads.
            imageView.setImageDrawable(null);
            bindItem(item, view, new AsyncCallback() {
                @Override
                public void onSuccess(Object request, Object result) {
                    // Compares the row's current item with the one this load was for. For example,
                    // a row bound to A and then to B drops A's late bitmap, because this.item is
                    // now B.
                    if (Util.areEqual(ImageBinder.this.item, item)) {
                        imageView.setImageBitmap((Bitmap) result);
                    }
                }

                @Override
                public void onError(Object request, Exception exception) {
                }
            });
            return imageView;
        }
    }
}
