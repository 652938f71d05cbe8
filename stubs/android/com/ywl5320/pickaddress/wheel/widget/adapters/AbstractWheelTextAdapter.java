// Stand-in for the wheel picker library (not served), written from the app's calls: a small
// working wheel that shows a text adapter's items around the current one.
package com.ywl5320.pickaddress.wheel.widget.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A wheel adapter whose items are texts. Each item view is a plain TextView, or a layout
 * (itemResource) holding the TextView (itemTextResource; NO_RESOURCE when the layout is the
 * TextView itself).
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    public static final int NO_RESOURCE = 0;

    protected final Context context;
    private final int itemResource;
    private final int itemTextResource;
    private int textSize = 18;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, NO_RESOURCE, NO_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    public abstract CharSequence getItemText(int index);

    /** The text size in sp of the item views made from now on. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newItemView(parent);
        TextView text = getTextView(view);
        if (text != null) {
            text.setText(getItemText(index));
        }
        return view;
    }

    /**
     * A blank text view is returned here; the wheel library's adapter gives null for the empty
     * item when no empty-item resource is set.
     */
    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newItemView(parent);
        TextView text = getTextView(view);
        if (text != null) {
            text.setText("");
        }
        return view;
    }

    private View newItemView(ViewGroup parent) {
        View view;
        if (itemResource == NO_RESOURCE) {
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            text.setPadding(0, padding, 0, padding);
            view = text;
        } else {
            view = LayoutInflater.from(context).inflate(itemResource, parent, false);
        }
        TextView text = getTextView(view);
        if (text != null) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        return view;
    }

    private TextView getTextView(View view) {
        if (itemTextResource == NO_RESOURCE) {
            return view instanceof TextView ? (TextView) view : null;
        }
        return (TextView) view.findViewById(itemTextResource);
    }
}
