/*
 * Holds the views of one account-page row and fills them for each item. The constructor finds the
 * title view and creates the thumbnail binder once, and bindView only sets data, returning the
 * same view every time.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.adapter.ItemBinder;
import com.norderex.flashback4dot5dot17.core.model.Video;

/**
 * Binds a row of the account page: the video's title, and its thumbnail through the factory's
 * thumbnail renderer.
 */
final class AccountItemBinder implements ItemBinder {
    private final View view;
    private final TextView title;
    private final ItemBinder thumbnail;

    AccountItemBinder(AccountRendererFactory factory, View view, ViewGroup parent) {
        this.view = view;
        title = (TextView) view.findViewById(R.id.title);
        // The thumbnail part is its own ItemBinder, built for this row by the factory's
        // thumbnailFactory.
        thumbnail = factory.thumbnailFactory.createViewHolder(view, parent);
    }

    @Override
    public View bindView(int position, Object item) {
        // The item must be a Video, or the cast throws.
        title.setText(((Video) item).title);
        thumbnail.bindView(position, item);
        return view;
    }
}
