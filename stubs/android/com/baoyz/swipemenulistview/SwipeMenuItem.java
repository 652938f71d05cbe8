// Stand-in for the swipe-menu list library (not served), written from the app's calls: a list whose
// rows show the creator's menu after a leftward swipe.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

/** One menu button: a titled, coloured cell of a given width in pixels. */
public class SwipeMenuItem {
    private final Context context;
    private Drawable background;
    private int width;
    private int titleColor;
    private String title;
    private int titleSize;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** In sp; 0 keeps the default size. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    /** The button's view; width and height are set by the row. */
    TextView newView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setBackground(background);
        view.setTextColor(titleColor);
        view.setText(title);
        if (titleSize > 0) {
            view.setTextSize(titleSize);
        }
        return view;
    }

    int getWidth() {
        return width;
    }
}
