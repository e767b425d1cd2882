package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norderex.flashback4dot5dot17.core.adapter.ViewController;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * List positions run through headers, then items, then footers. With 2 headers and 5 items,
 * positions 0-1 are headers, 2-6 items, and 7 the first footer.
 */
public class HeaderFooterAdapter extends ViewController {
    private final LayoutInflater inflater;
    private final int layoutId;
    private final List footers;
    private final List headers;
    private final ItemRenderer renderer;
    private int enabledCount;

    public HeaderFooterAdapter(Context context, int layoutId, ItemRenderer itemRenderer) {
        this.layoutId = layoutId;
        renderer = Preconditions.checkNotNull(itemRenderer, "renderer can't be null");
        inflater = LayoutInflater.from(context);
        headers = new ArrayList(2);
        footers = new ArrayList(2);
    }

    @Override
    public final void setItems(Iterable iterable) {
        super.setItems(iterable);
        renderer.setItems(iterable);
    }

    public final int addHeader(HeaderFooterItem headerfooteritem) {
        return insertHeader(headers.size(), headerfooteritem);
    }

    public final int insertHeader(int i, HeaderFooterItem headerfooteritem) {
        headers.add(i, headerfooteritem);
        // enabledCount goes up by one for each header or footer whose isEnabled() is false.
        // areAllItemsEnabled is true only at zero.
        enabledCount += headerfooteritem.isEnabled() ? 0 : 1;
        notifyDataSetChanged();
        return i;
    }

    public final HeaderFooterItem removeHeader(int i) {
        if (i >= headers.size()) {
            throw new IndexOutOfBoundsException();
        } else {
            HeaderFooterItem headerfooteritem = (HeaderFooterItem) headers.remove(i);
            enabledCount -= headerfooteritem.isEnabled() ? 0 : 1;
            notifyDataSetChanged();
            return headerfooteritem;
        }
    }

    public final int addFooter(HeaderFooterItem headerfooteritem) {
        // The position the new footer takes: the count before it is added.
        int i = getCount();
        footers.add(headerfooteritem);
        enabledCount += headerfooteritem.isEnabled() ? 0 : 1;
        notifyDataSetChanged();
        return i;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return enabledCount == 0;
    }

    @Override
    public int getCount() {
        return super.getCount() + headers.size() + footers.size();
    }

    @Override
    public Object getItem(int i) {
        if (i >= headers.size()) {
            int j = i - headers.size() - super.getCount();
            if (j < 0) {
                return super.getItem(i - headers.size());
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int i) {
        // Items are type 0. Headers and footers get -1 (ITEM_VIEW_TYPE_IGNORE), so their views are
        // never handed back as convert views.
        return i >= headers.size() && i - headers.size() - super.getCount() < 0 ? 0 : -1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        if (i < headers.size()) {
            return ((HeaderFooterItem) headers.get(i)).getView(i);
        }
        int j = i - headers.size() - super.getCount();
        if (j >= 0) {
            return ((HeaderFooterItem) footers.get(j)).getView(i);
        }
        ItemBinder binder;
        // A recycled view already carries its binder in the tag, so the layout is inflated and the
        // holder created once per view.
        if (view == null) {
            view = inflater.inflate(layoutId, viewgroup, false);
            binder = renderer.createViewHolder(view, viewgroup);
            view.setTag(binder);
        } else {
            binder = (ItemBinder) view.getTag();
        }
        // i is the full list position. getItem subtracts the header count before reading the
        // items.
        binder.bindView(i, getItem(i));
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int i) {
        if (i < headers.size()) {
            return ((HeaderFooterItem) headers.get(i)).isEnabled();
        }
        int j = i - headers.size() - super.getCount();
        if (j >= 0) {
            return ((HeaderFooterItem) footers.get(j)).isEnabled();
        } else {
            // Ordinary items are always enabled.
            return true;
        }
    }

    public final void clear() {
        headers.clear();
        footers.clear();
        enabledCount = 0;
        // Unlike clearFooters, this calls reload rather than notifyDataSetChanged.
        reload();
    }

    public final void clearFooters() {
        for (Object footer : footers) {
            enabledCount -= ((HeaderFooterItem) footer).isEnabled() ? 0 : 1;
        }
        footers.clear();
        notifyDataSetChanged();
    }
}
