// Stand-in for the swipe-menu list library (not served), written from the app's calls: a list whose
// rows show the creator's menu after a leftward swipe.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows each hold the adapter's row view and, hidden, a menu made by the menu
 * creator. A leftward horizontal swipe on a row shows its menu (closing any other), a rightward
 * one hides it; the swipe is not a row click. Tapping a menu button hides the menu and calls the
 * listener with the row's position, the menu and the button's index.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private MenuRow openRow;
    private float downX;
    private float downY;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /**
     * Only the down and up points are compared, so the menu snaps open or shut when the finger
     * lifts, with no tracking or animation. In the library, by contrast, the row slides with the
     * finger.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                    && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                int position = pointToPosition((int) downX, (int) downY);
                View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                if (row instanceof MenuRow) {
                    ((MenuRow) row).showMenu(dx < 0);
                }
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** A row: the adapter's view, then the menu buttons, shown only while the menu is open. */
    private class MenuRow extends LinearLayout {
        private final LinearLayout menuView;
        private SwipeMenu menu;
        private View content;
        private int position;

        MenuRow(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            menuView.setVisibility(GONE);
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        /** Puts the adapter's view in; a row moved to another position gets its menu closed. */
        void setContent(View view, int position) {
            if (position != this.position) {
                showMenu(false);
                this.position = position;
            }
            if (view != content) {
                if (content != null) {
                    removeView(content);
                }
                ViewGroup.LayoutParams params = view.getLayoutParams();
                int height = params != null ? params.height : LayoutParams.WRAP_CONTENT;
                addView(view, 0, new LayoutParams(0, height, 1f));
                content = view;
            }
        }

        void showMenu(boolean show) {
            if (show && menu == null && menuCreator != null) {
                menu = new SwipeMenu(getContext());
                menuCreator.create(menu);
                for (int i = 0; i < menu.getMenuItems().size(); i++) {
                    SwipeMenuItem item = menu.getMenuItems().get(i);
                    View button = item.newView();
                    final int index = i;
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showMenu(false);
                            if (menuItemClickListener != null) {
                                menuItemClickListener.onMenuItemClick(position, menu, index);
                            }
                        }
                    });
                    menuView.addView(button, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                }
            }
            show = show && menu != null;
            if (show && openRow != null && openRow != this) {
                openRow.showMenu(false);
            }
            menuView.setVisibility(show ? VISIBLE : GONE);
            if (show) {
                openRow = this;
            } else if (openRow == this) {
                openRow = null;
            }
        }
    }

    /** Hands everything to the app's adapter, wrapping each row view in a MenuRow. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
            row.setContent(adapter.getView(position, row.content, parent), position);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
