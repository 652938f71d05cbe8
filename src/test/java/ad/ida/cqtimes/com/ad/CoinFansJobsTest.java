/*
 * Covers the coin history and fans screens, both reached from the Mine tab. The first test checks
 * in and places an exchange order through the API, then expects a balance of 505 (500 + 10 − 5)
 * and the earn and spend lists drawn as rows. The second registers another phone, links it with
 * set_user_referrer, and checks the fans list. It then activates a referrer by phone, checks the
 * share page's URL, and, back on the Mine tab, expects the referrer entry to be gone. The rows
 * helper turns a coin list container into text for comparison.
 */
package ad.ida.cqtimes.com.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * J35 and J36: my coins and my fans, reached from the Mine tab.
 */
public class CoinFansJobsTest extends MineScreens {

    @Test
    public void coinsShowTheCheckInAndTheExchange() throws Exception {
        HomeActivity home = home("13800000000");
        // A check-in worth 10 and an exchange of goods 14 with buy_type 2, costing 5 as the spend
        // row shows, come before the coin screen opens.
        api("/apis/user_check_in");
        api("/myApis/mall_order_submit", "goods_id", "14", "qty", "1", "buy_type", "2");

        MyCoinActivity coins = open(home, R.id.my_coin, MyCoinActivity.class);
        TextView balance = (TextView) coins.findViewById(R.id.bid);
        // 505 = 500 + 10 − 5.
        pump(() -> balance.getText().toString().equals("505"));
        // The rows come out in the order the container holds them, the check-in first.
        assertEquals("每日签到 +10|新人礼包 +500|", rows(coins.findViewById(R.id.get_container)));
        assertEquals("兑换 零食体验券 -5|", rows(coins.findViewById(R.id.use_container)));
    }

    @Test
    public void fansListTheNewUserAndTheReferrerAndInviteEntriesWork() throws Exception {
        HomeActivity home = home("13800000000");
        // register returns the new account's token, which the referrer call takes as its token.
        call("/apis/set_user_referrer", "token", register("13700000001"), "account", "1");

        FansActivity fans = open(home, R.id.fans_click, FansActivity.class);
        ListView list = (ListView) fans.findViewById(R.id.fans_listview);
        pump(() -> list.getAdapter() != null);
        // The adapter is awaited first; populateItems then builds the two row views that
        // getChildAt reads.
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());
        assertEquals("小王 13700000001", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText() + " "
                + ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText());

        TuiJianPeopleActivity referrer = open(fans, R.id.referee_text_view, TuiJianPeopleActivity.class);
        // The jump control is hidden when this screen is opened from the fans screen.
        assertEquals(View.GONE, referrer.findViewById(R.id.jump).getVisibility());
        ((EditText) referrer.findViewById(R.id.people)).setText("13900000000");
        referrer.findViewById(R.id.complet).performClick();
        pump(referrer::isFinishing);
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        // After activation, entry 10 of fresh_status holds "2", the same value
        // home.myView.hasReferee waits for further on.
        assertEquals("2", api("/apis/fresh_status").getJSONArray("data").getJSONObject(10).getString("value"));

        ShareActivity share = open(fans, R.id.add_fans_btn, ShareActivity.class);
        String url = shadowOf((WebView) share.findViewById(R.id.webview)).getLastLoadedUrl();
        // The share page is loaded from the server with the user's token as its query.
        assertTrue(url, url.startsWith("http://" + server.host() + "/mall/share?token="));

        // Back on the Mine tab, the referrer is known and the fans screen no longer offers the entry.
        fans.findViewById(R.id.backbtn).performClick();
        returnTo(home, fans);
        pump(() -> home.myView.hasReferee == 2);
        fans = open(home, R.id.fans_click, FansActivity.class);
        assertEquals(View.GONE, fans.findViewById(R.id.referee_text_view).getVisibility());
    }

    /** The name and value of each row of a coin list, as "name value|". */
    private static String rows(View container) {
        // Children that are not ViewGroups are skipped, and each row's first two children must be
        // TextViews; an empty container gives "".
        StringBuilder out = new StringBuilder();
        ViewGroup group = (ViewGroup) container;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ViewGroup) {
                ViewGroup row = (ViewGroup) group.getChildAt(i);
                out.append(((TextView) row.getChildAt(0)).getText()).append(' ')
                        .append(((TextView) row.getChildAt(1)).getText()).append('|');
            }
        }
        return out.toString();
    }
}
