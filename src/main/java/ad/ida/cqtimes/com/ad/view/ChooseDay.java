/*
 * Shows a popup with year, month and day wheels and sends the chosen birthday to the server.
 * Construction wires the clicks and fills the wheels. Finishing a scroll on the year or month
 * wheel resizes the day list through resetDays, and the item that comes to rest is shown at the
 * large text size. OK formats the three wheel positions as yyyy-MM-dd and sends a
 * ChangeMyInfoAction with the stored user's token. When the request completes, getResult passes
 * the date to the listener and hides the popup.
 */
package ad.ida.cqtimes.com.ad.view;

import ad.ida.cqtimes.com.ad.App;
import ad.ida.cqtimes.com.ad.R;
import ad.ida.cqtimes.com.ad.action.ChangeMyInfoAction;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.ChangeMyInfoResponse;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dalvozo.network.NetManager;
import com.dalvozo.network.NetObserver;
import com.dalvozo.network.Request;
import com.ywl5320.pickaddress.wheel.widget.adapters.AbstractWheelTextAdapter;
import com.ywl5320.pickaddress.wheel.widget.views.OnWheelScrollListener;
import com.ywl5320.pickaddress.wheel.widget.views.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Same popup pattern as SexChooseContainer for the birthday: year, month and day wheels. It posts
 * the "birthday" field as yyyy-MM-dd.
 */
public class ChooseDay implements View.OnClickListener, NetObserver {
    /**
     * The year wheel's index 0 is this year, so a year is FIRST_YEAR plus the year wheel's current
     * index.
     */
    private static final int FIRST_YEAR = 1950;

    /**
     * Called from getResult with the yyyy-MM-dd date that was sent. It is optional, and nothing is
     * called when it is null.
     */
    public static interface ChangeBirthDayOKListener {
        void notifyInfo(String value);
    }

    public View contentView;
    public App app;
    public NetManager netManager;
    public ChangeBirthDayOKListener listener;
    private View popPanel;
    /**
     * Each wheel's current index maps to its value: year is FIRST_YEAR + index, month is index +
     * 1, day is index + 1.
     */
    private WheelView yearWheel, monthWheel, dayWheel;
    /**
     * dayAdapter is replaced whenever the month length changes, so code that restyles the day
     * wheel must read this field and not keep an older adapter.
     */
    private CalendarTextAdapter yearAdapter, monthAdapter, dayAdapter;

    public ChooseDay(View contentView, App app, NetManager netManager) {
        this.contentView = contentView;
        this.app = app;
        this.netManager = netManager;
        init();
    }

    private void init() {
        contentView.setOnClickListener(this);
        contentView.findViewById(R.id.ok_day).setOnClickListener(this);
        contentView.findViewById(R.id.cancel_day).setOnClickListener(this);
        popPanel = contentView.findViewById(R.id.day_panel);
        yearWheel = (WheelView) contentView.findViewById(R.id.year_wheel);
        monthWheel = (WheelView) contentView.findViewById(R.id.month_wheel);
        dayWheel = (WheelView) contentView.findViewById(R.id.day_wheel);

        // The years run from FIRST_YEAR up to and including the current calendar year.
        ArrayList<String> years = new ArrayList<>();
        for (int y = FIRST_YEAR; y <= Calendar.getInstance().get(Calendar.YEAR); y++) {
            years.add(y + "");
        }
        yearAdapter = setUp(yearWheel, years);
        monthAdapter = setUp(monthWheel, numbers(12));
        // The day wheel starts with 31 days, which matches the January selected below. resetDays
        // only runs after a scroll, so the initial list must already fit the initial month.
        dayAdapter = setUp(dayWheel, numbers(31));
        // Index 40 is 1990, since 1990 minus 1950 is 40.
        yearWheel.setCurrentItem(1990 - FIRST_YEAR, true);
        monthWheel.setCurrentItem(0, true);
        dayWheel.setCurrentItem(0, true);
    }

    private CalendarTextAdapter setUp(WheelView wheel, ArrayList<String> items) {
        // The arguments are a large-item index of 40, a large size of 30sp and a small size of
        // 22sp. In the year list, index 40 is 1990. The month and day lists have no index 40, so
        // all their items start at the small size.
        CalendarTextAdapter adapter = new CalendarTextAdapter(contentView.getContext(), items, 40, 30, 22);
        wheel.setVisibleItems(5);
        wheel.setViewAdapter(adapter);
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Only the year and month decide the number of days, so a day-wheel scroll does
                // not need resetDays.
                if (wheel != dayWheel) {
                    resetDays();
                }
                // Picks the adapter for the wheel that stopped. This is done after resetDays, so a
                // day wheel reads the adapter that is current now.
                CalendarTextAdapter current = wheel == yearWheel ? yearAdapter : wheel == monthWheel ? monthAdapter : dayAdapter;
                // The items are the Strings built by numbers or the year loop, so the cast holds.
                setTextviewSize((String) current.getItemText(wheel.getCurrentItem()), current);
            }
        });
        return adapter;
    }

    /**
     * The day wheel holds the days of the chosen month; the chosen day stays where it still fits.
     */
    private void resetDays() {
        // clear() removes the current time of day and any leftover fields, so only the year, month
        // and day 1 that are set here decide getActualMaximum.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(FIRST_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // For example, if the year index is 50 (2000) and the month index is 1 (February), days is
        // 29. A selected day index of 30 (the 31st) becomes min(30, 28) = 28, which is the 29th.
        // When the length is unchanged, the adapter and the selection stay as they are.
        if (dayAdapter.getItemsCount() != days) {
            int day = Math.min(dayWheel.getCurrentItem(), days - 1);
            dayAdapter = new CalendarTextAdapter(contentView.getContext(), numbers(days), 40, 30, 22);
            dayWheel.setViewAdapter(dayAdapter);
            dayWheel.setCurrentItem(day, true);
        }
    }

    private static ArrayList<String> numbers(int count) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            list.add(i + "");
        }
        return list;
    }

    public void hidden() {
        contentView.setVisibility(View.GONE);
    }

    public void show() {
        contentView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(contentView.getContext(), R.anim.pop_in);
        animation.setDuration(500);
        popPanel.setAnimation(animation);
        animation.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.day_pick_container:
            case R.id.cancel_day:
                hidden();
                break;
            case R.id.ok_day:
                // The wheel indexes become a zero-padded date. For example, year index 40, month
                // index 0 and day index 4 give "1990-01-05". Locale.US keeps the digits ASCII.
                String value = String.format(Locale.US, "%d-%02d-%02d", FIRST_YEAR + yearWheel.getCurrentItem(),
                        monthWheel.getCurrentItem() + 1, dayWheel.getCurrentItem() + 1);
                ChangeMyInfoAction action = new ChangeMyInfoAction(
                        UserInfo.getUserInfo(app.getDB()).token, "birthday", value);
                // The date is stored on the response before sending, so getResult can hand it to
                // the listener.
                ChangeMyInfoResponse resp = new ChangeMyInfoResponse();
                resp.value = value;
                netManager.excute(new Request(action, resp, Const.CHANGE_BIRTHDAY_ACTION), this, contentView.getContext());
                break;
        }
    }

    @Override
    public void getResult(Request r) {
        // The listener receives the date carried on the request's response, and the popup closes
        // after that.
        ChangeMyInfoResponse resp = (ChangeMyInfoResponse) r.getResponse();
        if (listener != null) {
            listener.notifyInfo(resp.value);
        }
        hidden();
    }

    @Override
    public void notifyError(int type, int code, String msg) {

    }

    @Override
    public void rePost(Request r) {

    }

    /**
     * Shows the item equal to currentText at the large size and the others at the small one.
     */
    public static void setTextviewSize(String currentText, CalendarTextAdapter adapter) {
        // Only views that getItem has already produced are in itemViews. Texts are compared, so
        // every view showing currentText becomes large.
        for (TextView view : adapter.itemViews) {
            boolean current = currentText != null && currentText.equals(view.getText().toString());
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, current ? adapter.maxsize : adapter.minsize);
        }
    }

    /**
     * The text adapter of every wheel picker; the item at currentItem starts at maxsize, the others
     * at minsize, and it keeps its item views so they can be restyled.
     */
    public static class CalendarTextAdapter extends AbstractWheelTextAdapter {
        private final ArrayList<String> list;
        private final int currentItem;
        final int maxsize;
        final int minsize;
        /**
         * Every TextView this adapter has handed out is kept here so that setTextviewSize can
         * change their sizes later.
         */
        final ArrayList<TextView> itemViews = new ArrayList<>();

        public CalendarTextAdapter(Context context, ArrayList<String> list, int currentItem, int maxsize, int minsize) {
            super(context);
            this.list = list;
            this.currentItem = currentItem;
            this.maxsize = maxsize;
            this.minsize = minsize;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            View view = super.getItem(index, convertView, parent);
            if (view instanceof TextView) {
                // The contains check stops a recycled view from being added a second time.
                if (!itemViews.contains(view)) {
                    itemViews.add((TextView) view);
                }
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, index == currentItem ? maxsize : minsize);
            }
            return view;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        public CharSequence getItemText(int index) {
            return list.get(index);
        }
    }
}
