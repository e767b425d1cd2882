/*
 * ArrayAdapter of ScreenItems for ScreenManagementActivity that uses the screen_item layout with
 * its screen_name text and adds a per-row remove icon wired to one shared click listener.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.norderex.flashback4dot5dot17.R;

final class ScreenListAdapter extends ArrayAdapter<ScreenItem> {
  private final View.OnClickListener removeListener;
  final ScreenManagementActivity activity;

  ScreenListAdapter(ScreenManagementActivity activity, Context context,
      int resource, int textViewResourceId, View.OnClickListener removeListener) {
    super(context, R.layout.screen_item, R.id.screen_name);
    this.activity = activity;
    this.removeListener = removeListener;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View view = super.getView(position, convertView, parent);

    View removeIcon = view.findViewById(R.id.remove_icon);
    ScreenItem item = getItem(position);

    // The screen rides on the icon's tag, so the shared listener can find which screen the clicked
    // icon belongs to.
    removeIcon.setTag(item.screen);

    if (item.screen.hasDevice()) {
      // Screens with a device get no remove action; INVISIBLE rather than GONE keeps the row's
      // layout unchanged.
      removeIcon.setVisibility(View.INVISIBLE);
    } else {
      removeIcon.setVisibility(View.VISIBLE);
      removeIcon.setOnClickListener(removeListener);
    }

    return view;
  }
}
