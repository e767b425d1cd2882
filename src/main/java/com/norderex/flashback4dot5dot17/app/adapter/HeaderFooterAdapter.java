/*
 * Places a list of items from ViewController between header and footer rows, and maps each list
 * position to a header, an item or a footer by comparing it with the header count and the item
 * count. Item rows are inflated from layoutId once, get an ItemBinder from the renderer that is
 * stored in the view's tag, and are then reused; headers and footers build their own views. A
 * running count of disabled headers and footers lets areAllItemsEnabled answer without a scan, so
 * every add, remove and clear must keep that count in step.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norderex.flashback4dot5dot17.core.adapter.ViewController;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class HeaderFooterAdapter extends ViewController {
    private final LayoutInflater inflater;
    private final int layoutId;
    private final List footers;
    private final List headers;
    private final ItemRenderer renderer;
    private int disabledCount;

    public HeaderFooterAdapter(Context context, int layoutId, ItemRenderer itemRenderer) {
        this.layoutId = layoutId;
        renderer = Preconditions.checkNotNull(itemRenderer, "renderer can't be null");
        inflater = LayoutInflater.from(context);
        headers = new ArrayList(2);
        footers = new ArrayList(2);
    }

    @Override
    public final void setItems(Iterable items) {
        super.setItems(items);
        renderer.setItems(items);
    }

    public final int addHeader(HeaderFooterItem item) {
        return insertHeader(headers.size(), item);
    }

    /**
     * Index may run from 0 to headers.size(); anything outside that makes ArrayList.add throw
     * before the disabled count changes.
     */
    public final int insertHeader(int index, HeaderFooterItem item) {
        headers.add(index, item);
        // disabledCount goes up by one for each header or footer whose isEnabled() is false.
        // areAllItemsEnabled is true only at zero.
        disabledCount += item.isEnabled() ? 0 : 1;
        notifyDataSetChanged();
        return index;
    }

    public final HeaderFooterItem removeHeader(int index) {
        if (index >= headers.size()) {
            throw new IndexOutOfBoundsException();
        } else {
            HeaderFooterItem item = (HeaderFooterItem) headers.remove(index);
            disabledCount -= item.isEnabled() ? 0 : 1;
            notifyDataSetChanged();
            return item;
        }
    }

    public final int addFooter(HeaderFooterItem item) {
        // Position is read before the add, so it is the new footer's list position: with 1 header,
        // 5 items and 2 footers, getCount() is 8 and the new footer lands at position 8.
        int position = getCount();
        footers.add(item);
        disabledCount += item.isEnabled() ? 0 : 1;
        notifyDataSetChanged();
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return disabledCount == 0;
    }

    @Override
    public int getCount() {
        return super.getCount() + headers.size() + footers.size();
    }

    @Override
    public Object getItem(int position) {
        // With 2 headers and 5 items, position 3 gives footerIndex 3-2-5 = -4, so item 1 is
        // returned; position 7 gives 0, a footer, which yields null just as a header does.
        if (position >= headers.size()) {
            int footerIndex = position - headers.size() - super.getCount();
            if (footerIndex < 0) {
                return super.getItem(position - headers.size());
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Items are type 0. Headers and footers get IGNORE_ITEM_VIEW_TYPE, so their views are never
        // handed back as convert views.
        return position >= headers.size() && position - headers.size() - super.getCount() < 0 ? 0 : IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (position < headers.size()) {
            return ((HeaderFooterItem) headers.get(position)).getView(position);
        }
        int footerIndex = position - headers.size() - super.getCount();
        if (footerIndex >= 0) {
            return ((HeaderFooterItem) footers.get(footerIndex)).getView(position);
        }
        ItemBinder binder;
        // A new row is inflated without being attached to the parent, and its binder is built once
        // and kept in the tag; recycled views reuse that binder, which works because only item
        // rows share view type 0.
        if (view == null) {
            view = inflater.inflate(layoutId, parent, false);
            binder = renderer.createViewHolder(view, parent);
            view.setTag(binder);
        } else {
            binder = (ItemBinder) view.getTag();
        }
        // The full list position: getItem subtracts the header count before reading the
        // items.
        binder.bindView(position, getItem(position));
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // One type for item rows, plus one more; headers and footers report IGNORE_ITEM_VIEW_TYPE.
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        if (position < headers.size()) {
            return ((HeaderFooterItem) headers.get(position)).isEnabled();
        }
        int footerIndex = position - headers.size() - super.getCount();
        if (footerIndex >= 0) {
            return ((HeaderFooterItem) footers.get(footerIndex)).isEnabled();
        } else {
            // Item rows are always enabled.
            return true;
        }
    }

    public final void clear() {
        headers.clear();
        footers.clear();
        disabledCount = 0;
        reload();
    }

    public final void clearFooters() {
        for (Object footer : footers) {
            // Subtracts each footer's share before the list is cleared, which leaves the headers'
            // share of the disabled count intact.
            disabledCount -= ((HeaderFooterItem) footer).isEnabled() ? 0 : 1;
        }
        footers.clear();
        notifyDataSetChanged();
    }
}
