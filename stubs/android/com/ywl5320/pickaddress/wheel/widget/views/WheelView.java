// Stand-in for the wheel picker library (not served), written from the app's calls: a small
// working wheel that shows a text adapter's items around the current one.
package com.ywl5320.pickaddress.wheel.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ywl5320.pickaddress.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical column of the adapter's items with the current item in the middle slot. It moves by
 * whole items, without animation: scroll() or a vertical drag or fling (content follows the
 * finger, so dragging up moves to later items). Each move tells the scrolling listeners started,
 * then finished.
 */
public class WheelView extends LinearLayout {
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private float downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        removeAllViews();
        currentItem = clamp(currentItem);
        showItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** An animated change scrolls to the item (the listeners hear of it); a plain one does not. */
    public void setCurrentItem(int index, boolean animated) {
        // An index outside the items is clamped here; the library's non-cyclic wheel ignores such
        // a call instead.
        if (animated) {
            scroll(clamp(index) - currentItem, 0);
        } else {
            currentItem = clamp(index);
            showItems();
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * Moves the current item by itemsToScroll, kept within the items; time is not used. A wheel
     * without items does not scroll.
     */
    public void scroll(int itemsToScroll, int time) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        List<OnWheelScrollListener> listeners = new ArrayList<OnWheelScrollListener>(scrollingListeners);
        for (OnWheelScrollListener listener : listeners) {
            listener.onScrollingStarted(this);
        }
        currentItem = clamp(currentItem + itemsToScroll);
        showItems();
        for (OnWheelScrollListener listener : listeners) {
            listener.onScrollingFinished(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Nothing moves until the finger lifts; the library's wheel follows the finger during
            // the drag and animates to the item.
            int itemHeight = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
            int items = itemHeight > 0 ? Math.round((downY - event.getY()) / itemHeight) : 0;
            if (items != 0) {
                scroll(items, 0);
            }
        }
        return true;
    }

    private int clamp(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        return Math.max(0, Math.min(index, count - 1));
    }

    /** Fills the slots around the current item, reusing the views already shown. */
    private void showItems() {
        if (viewAdapter == null) {
            return;
        }
        int first = currentItem - visibleItems / 2;
        for (int slot = 0; slot < visibleItems; slot++) {
            int index = first + slot;
            View old = slot < getChildCount() ? getChildAt(slot) : null;
            View item = index >= 0 && index < viewAdapter.getItemsCount()
                    ? viewAdapter.getItem(index, old, this) : viewAdapter.getEmptyItem(old, this);
            if (item != old) {
                if (old != null) {
                    removeViewAt(slot);
                }
                addView(item, slot);
            }
        }
        while (getChildCount() > visibleItems) {
            removeViewAt(visibleItems);
        }
    }
}
