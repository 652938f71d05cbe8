/*
 * Checks the task list opened from the Home tab, the prizes screen and the push SDK's download
 * service. Server state is prepared first with direct api calls: a check-in, or an order and a
 * claimed prize. The screens then show that state. rows turns a task container into one string per
 * row, so a whole list is compared in a single assertion. The download service check needs both a
 * manifest entry and the class on the classpath.
 */
package ad.ida.cqtimes.com.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * J39, J40 and J42: the tasks (from the Home tab), the prizes screen started by its intent, and
 * the push SDK's download service.
 */
public class TaskPrizeJobsTest extends MineScreens {

    @Test
    public void finishedTaskPrizeIsClaimedOnce() throws Exception {
        HomeActivity home = home("13800000000");
        // Checking in before opening the tasks makes the daily check-in row claimable.
        api("/apis/user_check_in");
        home.findViewById(R.id.home_btn).performClick();
        TaskListActivity tasks = open(home, R.id.do_task_btn, TaskListActivity.class);
        ViewGroup daily = (ViewGroup) tasks.findViewById(R.id.day_container);
        ViewGroup newcomer = (ViewGroup) tasks.findViewById(R.id.greenhand_container);
        // Waits on the newcomer list only; the daily rows are read as soon as it has children.
        pump(() -> newcomer.getChildCount() > 0);
        assertEquals("每日签到一次 claim|每天浏览2个广告 0/2 未完成|每天分享一次 0/1 未完成|", rows(daily));
        assertEquals("填写昵称、性别、生日、行业、收入和地区 1/6 未完成|填写邀请人的手机号或邀请码 0/1 未完成|在商城兑换一件商品 0/1 未完成|",
                rows(newcomer));

        daily.getChildAt(0).performClick();
        // A claimed row loses its claim action and shows 1/1 done.
        pump(() -> rows(daily).startsWith("每日签到一次 1/1 已完成|"));
        daily.getChildAt(0).performClick();
        // A second tap on the claimed row adds no more points, so the total stays at 520.
        assertEquals(520, api("/apis/get_point_info").getJSONObject("data").getInt("amount"));
    }

    @Test
    public void prizesListedWithTheirDetailsAndTabs() throws Exception {
        login();
        // Ordering goods 14 and claiming task prize 6 give the user an item to list on the prizes
        // screen.
        api("/myApis/mall_order_submit", "goods_id", "14", "qty", "1", "buy_type", "2");
        api("/apis/get_task_prize", "id", "6");
        SuiPianActivity prizes = Robolectric.buildActivity(SuiPianActivity.class,
                new Intent(app, SuiPianActivity.class)).setup().get();
        GridView grid = (GridView) prizes.findViewById(R.id.p_gridview);
        pump(() -> grid.getAdapter() != null);
        // populateItems creates the grid's child views, so getChildAt(0) returns a row.
        shadowOf(grid).populateItems();
        assertEquals("电影票碎片", ((TextView) grid.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("拥有1件|集齐5个碎片可到店兑换电影票一张", text(prizes, R.id.qty) + "|" + text(prizes, R.id.noti));
        assertEquals("该兑换商品由星光影城提供", text(prizes, R.id.merchant_title));

        prizes.findViewById(R.id.product_item).performClick();
        // Each tab shows its own container and hides the other.
        assertEquals(View.GONE, prizes.findViewById(R.id.jiangpin_container).getVisibility());
        assertEquals(View.VISIBLE, prizes.findViewById(R.id.jiangpin_suipian_container).getVisibility());
        prizes.findViewById(R.id.ad_item).performClick();
        assertEquals(View.VISIBLE, prizes.findViewById(R.id.jiangpin_container).getVisibility());
    }

    @Test
    public void pushDownloadServiceIsDeclaredAndOnTheClasspath() throws Exception {
        String name = "cn.jpush.android.service.DownloadService";
        assertNotNull(app.getPackageManager().getServiceInfo(new ComponentName(app, name), PackageManager.GET_META_DATA));
        // Passing false loads the class without running its static initialisers.
        assertEquals(name, Class.forName(name, false, getClass().getClassLoader()).getName());
    }

    /** Each task row as "describe progress label|", or "describe claim|" when a tap claims it. */
    private static String rows(ViewGroup container) {
        StringBuilder out = new StringBuilder();
        // Task rows sit at even indexes; the children at odd indexes are skipped.
        for (int i = 0; i < container.getChildCount(); i += 2) {
            ViewGroup row = (ViewGroup) container.getChildAt(i);
            // The second-to-last child holds the description; the last holds the progress and
            // label.
            ViewGroup text = (ViewGroup) row.getChildAt(row.getChildCount() - 2);
            out.append(((TextView) text.getChildAt(0)).getText());
            View last = row.getChildAt(row.getChildCount() - 1);
            // A row with a click listener is the claimable case, and its last child is not read as
            // a progress layout.
            if (row.hasOnClickListeners()) {
                out.append(" claim");
            } else {
                LinearLayout state = (LinearLayout) last;
                out.append(' ').append(((TextView) state.getChildAt(0)).getText()).append(' ')
                        .append(((TextView) state.getChildAt(1)).getText());
            }
            out.append('|');
        }
        return out.toString();
    }

    private static String text(SuiPianActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
