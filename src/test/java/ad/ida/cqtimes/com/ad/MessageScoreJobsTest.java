/*
 * Two tests built on the MineScreens helpers. The first follows the unread-message count into
 * MessageActivity, switches between its two lists and opens a message's detail web page. The
 * second adds ranked users and an exchange order through the API, then checks ScoreActivity's
 * rotating latest-exchange banner. It also compares every tab and period of the ranking list with
 * the server's own get_ranking reply, and ends by switching tabs while a further page is still
 * loading.
 */
package ad.ida.cqtimes.com.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.ida.cqtimes.com.ad.data.PeopleData;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * J37 and J38: the messages (from the Mine tab) and the rankings (from the Home tab).
 */
public class MessageScoreJobsTest extends MineScreens {

    @Test
    public void messagesOfBothTabsOpen() throws Exception {
        HomeActivity home = home("13800000000");
        TextView unread = (TextView) home.findViewById(R.id.message_type);
        // The badge is filled from the server, so the test waits for the count of 3 before opening
        // the messages.
        pump(() -> unread.getText().toString().equals("3"));
        MessageActivity messages = open(home, R.id.message_icon, MessageActivity.class);
        ListView system = (ListView) messages.findViewById(R.id.system_listview);
        ListView merchant = (ListView) messages.findViewById(R.id.custom_listview);
        // The system list holds two messages and the merchant list holds one, each loaded
        // asynchronously.
        pump(() -> system.getAdapter().getCount() == 2 && merchant.getAdapter().getCount() == 1);
        // populateItems lays out the rows, so getChildAt returns views whose text can be read.
        shadowOf(system).populateItems();
        assertEquals("兑换指南", ((TextView) system.getChildAt(0).findViewById(R.id.title)).getText().toString());

        // Tapping the merchant tab shows the merchant list and hides the system one.
        messages.findViewById(R.id.custom_item).performClick();
        assertTrue(merchant.isShown() && !system.isShown());
        shadowOf(merchant).populateItems();
        assertEquals("新店开业，零食礼包限时兑换。", ((TextView) merchant.getChildAt(0).findViewById(R.id.title)).getText().toString());
        shadowOf(merchant).performItemClick(0);
        MessageDetailWebActivity detail = next(messages, MessageDetailWebActivity.class);
        String url = shadowOf((WebView) detail.findViewById(R.id.webview_message)).getLastLoadedUrl();
        // The URL carries message id 3, from=app and a non-empty token.
        assertTrue(url, url.matches("http://" + server.host() + "/page/msg/3\\?from=app&token=.+"));
    }

    @Test
    public void latestExchangesRotateAndRankingsFollowTabsAndPeriods() throws Exception {
        // Eleven more users earn coins, so the coin ranking has a second page.
        for (int i = 10; i < 21; i++) {
            // i runs from 10 to 20, which registers the eleven phones 13700000010 to 13700000020
            // and checks each one in with its token.
            call("/apis/user_check_in", "token", register("137000000" + i));
        }
        HomeActivity home = home("13800000000");
        // Goods 14 becomes the newest exchange, so it is the first banner title.
        api("/myApis/mall_order_submit", "goods_id", "14", "qty", "1", "buy_type", "2");
        home.findViewById(R.id.home_btn).performClick();
        ActivityController<ScoreActivity> left = Robolectric.buildActivity(ScoreActivity.class).setup();
        // A first ScoreActivity is brought up on its own and waited on until its exchange news has
        // loaded and its dialog has closed.
        pump(() -> left.get().exchangeNewsList != null && !left.get().dialog.isShowing());
        ScoreActivity score = open(home, R.id.list123_btn, ScoreActivity.class);
        left.destroy();  // the screen left goes after the new one opened, as on a phone
        // The rotation callback is posted with the activity itself as the Runnable, so none may
        // remain on its handler after destroy.
        assertFalse(left.get().handler.hasCallbacks(left.get()));
        pump(() -> score.goodsTitle.getText().toString().equals("零食体验券"));
        // The test stops 100 ms short of CHANGE_TIME: the title is unchanged at that point and
        // only moves on to the next exchange once the full period has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ScoreActivity.CHANGE_TIME - 100));
        assertEquals("零食体验券", score.goodsTitle.getText().toString());
        pump(() -> score.goodsTitle.getText().toString().equals("拿铁咖啡"));
        score.exchangeNewsContainer.performClick();
        // The banner opens the goods page for the item shown at that moment, goods 9, with its
        // page URL.
        Intent goods = shadowOf(score).getNextStartedActivity();
        assertEquals(9, goods.getIntExtra("id", 0));
        assertEquals("http://" + server.host() + "/page/goods/9", goods.getStringExtra("url"));

        int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3};
        int[] periods = {R.id.suoyou, R.id.benyue, R.id.benzhou};
        String[] types = {"total", "month", "week"};
        for (int t = 0; t < 3; t++) {
            score.findViewById(tabs[t]).performClick();
            for (int p = 0; p < 3; p++) {
                score.findViewById(periods[p]).performClick();
                // The key is (t + 1) * 10, which gives 10, 20 and 30 for the three tabs; the
                // periods map to total, month and week. The expected rows are the first page
                // (cursor 1, dk 0).
                String expected = names(api("/apis/get_ranking", "key", "" + (t + 1) * 10, "type", types[p],
                        "cursor", "1", "dk", "0").getJSONArray("rank_list"));
                pump(() -> names(score).equals(expected) && !score.dialog.isShowing());  // a click while one is in flight is dropped
            }
        }

        score.findViewById(R.id.tab1).performClick();
        // The coin tab's first page holds ten rows. Clicking the last laid-out row asks for the
        // next page.
        pump(() -> score.adapter.getList().size() == 10);
        ListView list = score.listView;
        shadowOf(list).populateItems();
        list.getChildAt(list.getChildCount() - 1).performClick();
        score.findViewById(R.id.tab2).performClick();  // while the next page is on its way
        // The key is 20 for tab2, and the type is week because the period chosen last in the loop
        // stays selected across tab switches.
        String exchanges = names(api("/apis/get_ranking", "key", "20", "type", "week", "cursor", "1", "dk", "0")
                .getJSONArray("rank_list"));
        pump(() -> !score.dialog.isShowing());
        assertEquals(exchanges, names(score));
        score.findViewById(R.id.tab1).performClick();
        // The page requested before the switch still lands in tab1's list, which gives 10 + 3 = 13
        // rows.
        assertEquals(13, score.adapter.getList().size());
    }

    /**
     * Renders each ranking row as "name rank_data|" so the server reply and the adapter can be
     * compared as one string.
     */
    private static String names(JSONArray rows) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.length(); i++) {
            out.append(rows.optJSONObject(i).optJSONObject("user_info").optString("name")).append(' ')
                    .append(rows.optJSONObject(i).optString("rank_data")).append('|');
        }
        return out.toString();
    }

    /**
     * Renders the adapter's rows in the same format as the JSON overload, so the two strings are
     * equal only when the rows and their order match.
     */
    private static String names(ScoreActivity score) {
        StringBuilder out = new StringBuilder();
        for (PeopleData row : score.adapter.getList()) {
            out.append(row.name).append(' ').append(row.rank_data).append('|');
        }
        return out.toString();
    }
}
