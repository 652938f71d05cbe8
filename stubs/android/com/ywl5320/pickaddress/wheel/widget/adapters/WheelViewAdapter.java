// Stand-in for the wheel picker library (not served), written from the app's calls: a small
// working wheel that shows a text adapter's items around the current one.
package com.ywl5320.pickaddress.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/** What WheelView shows: a count of items, a view per item, and a blank view for empty slots. */
public interface WheelViewAdapter {
    int getItemsCount();

    /** The view for an item; convertView is a view this adapter made before, or null. */
    View getItem(int index, View convertView, ViewGroup parent);

    /** A blank view for a slot above the first or below the last item. */
    View getEmptyItem(View convertView, ViewGroup parent);
}
