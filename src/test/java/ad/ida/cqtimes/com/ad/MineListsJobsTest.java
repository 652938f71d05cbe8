/*
 * Mall job tests for the ticket, VIP, favourites and merchant album screens. Each test first sets
 * up the server's state through the MallTest API helpers (orders, favourites, follows). It then
 * reaches the screen the way a user would, from the Mine tab or from a goods page's bridge
 * message, and checks the rows, the clicks and what the server holds afterwards.
 */
package ad.ida.cqtimes.com.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * J28-J31: tickets, VIP, favourites and the merchant album, each opened from the Mine tab or the
 * goods page.
 */
public class MineListsJobsTest extends MallTest {

    /** Opens a Mine tab entry. */
    private <T extends Activity> T mine(int entry, Class<T> cls) {
        // Each call logs in again and builds a fresh home screen before switching to the Mine tab.
        HomeActivity home = home();
        home.findViewById(R.id.mine_btn).performClick();
        home.findViewById(entry).performClick();
        return next(home, cls);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Swipes the row at the position left and clicks its menu's button. */
    private static void swipeAndClick(SwipeMenuListView list, int position, String title) {
        // The rows must be laid out before one can be swiped. DOWN at x 300 and UP at x 100 a
        // hundred ms later make a 200 px swipe to the left, which opens the row's menu. The button
        // is then found by its text, and the first match is clicked.
        pump(() -> list.getChildCount() > position);
        View row = list.getChildAt(position);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, y, 0));
        ArrayList<View> out = new ArrayList<>();
        list.findViewsWithText(out, title, View.FIND_VIEWS_WITH_TEXT);
        out.get(0).performClick();
    }

    @Test
    public void ticketsListWithTheirCodes() throws Exception {
        enter();
        // Goods 14 is ordered twice, with buy_type 2 and buy_type 3. The ticket code is read from
        // the second entry of the state=3 order list.
        String shop = order(14, 1, "2");
        order(14, 1, "3");
        String code = api("/myApis/user_order_list", "state=3").getJSONArray("order_list").getJSONObject(1)
                .getString("ticket_code");
        // Completing the buy_type 2 order makes its ticket show as used.
        api("/myApis/user_order_complete", "order_id=" + shop);
        CouponActivity coupons = mine(R.id.coupon_id, CouponActivity.class);
        ListView list = coupons.listView;
        // Both orders show up as tickets.
        pump(() -> list.getChildCount() == 2);
        assertEquals(code, text(list.getChildAt(1), R.id.number));
        assertEquals("零食体验券", text(list.getChildAt(1), R.id.title));
        assertEquals("由 街角零食铺 提供", text(list.getChildAt(1), R.id.from_string));
        // a row reused for the other ticket shows that ticket's QR box and click, both ways
        View reused = coupons.adapter.getView(1, coupons.adapter.getView(0, null, list), list);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.qrcode_container).getVisibility());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.imageview_tag).getVisibility());  // used
        reused.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking the row opens a dialog whose message ends with that ticket's code.
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith(code));
        // dk of the second row holds the buy_type 2 order's id.
        assertEquals(shop, coupons.adapter.getList().get(1).dk);
        // Rebinding the same view to the first row hides the QR box again and removes the click
        // listener.
        View plain = coupons.adapter.getView(0, reused, list);
        assertEquals(View.GONE, plain.findViewById(R.id.qrcode_container).getVisibility());
        assertFalse(plain.hasOnClickListeners());
    }

    @Test
    public void vipShowsTheUsersState() {
        VipActivity vip = mine(R.id.vip, VipActivity.class);
        pump(() -> vip.nameText.getText().length() > 0);
        assertEquals("小悦", vip.nameText.getText().toString());
        // The labels are built from string resources followed by the values, level 0 and amount
        // 30.
        assertEquals(vip.getString(R.string.vip_level) + "0", vip.levelText.getText().toString());
        assertEquals(vip.getString(R.string.amount) + vip.getString(R.string.rmb) + "30", vip.amountText.getText().toString());
    }

    @Test
    public void favouritesAreRemovedUnfollowedAndOpened() throws Exception {
        enter();
        for (int i = 1; i <= 2; i++) {
            // Goods 1 and 2 are favourited and merchants 1 and 2 followed before the screen opens,
            // so both lists start with two rows.
            api("/myApis/mall_goods_favorite", "goods_id=" + i);
            api("/myApis/merchant_follow", "mid=" + i);
        }
        CollectionActivity coll = mine(R.id.coll, CollectionActivity.class);
        pump(() -> coll.productAdapter != null && coll.curtomAdapter != null);
        assertTrue(coll.productTextView.getText().toString().endsWith("( 2 )"));
        // Removing the first favourite updates the count label, the list and the server's list.
        // The row that remains opens goods 1.
        swipeAndClick(coll.productListView, 0, coll.getString(R.string.cancel_collection));
        pump(() -> coll.productAdapter.getCount() == 1);
        assertEquals("商品(1)", coll.productTextView.getText().toString());
        assertEquals(1, api("/myApis/user_favorite", "").getJSONArray("list").length());
        coll.productListView.performItemClick(null, 0, 0);
        assertEquals(1, shadowOf(coll).getNextStartedActivity().getIntExtra("id", 0));

        coll.findViewById(R.id.custom_item).performClick();
        assertEquals(View.VISIBLE, coll.customListView.getVisibility());
        // Unfollowing the second merchant row leaves merchant 2, both on the server and as the
        // remaining row.
        swipeAndClick(coll.customListView, 1, coll.getString(R.string.cancel_collection));
        pump(() -> coll.curtomAdapter.getCount() == 1);
        assertEquals("2", api("/myApis/user_follow", "").getJSONArray("list").getJSONObject(0).getString("merchant_id"));
        coll.customListView.performItemClick(null, 0, 0);
        assertEquals(2, shadowOf(coll).getNextStartedActivity().getIntExtra("merchant_id", 0));
    }

    @Test
    public void merchantAlbumPagesByCategoryAndOpensPhotos() throws Exception {
        HomeActivity home = home();
        // A bridge message of type album from the goods page opens the merchant album for merchant
        // 1.
        ProductDetailWebActivity page = GoodsJobsTest.fromHome(home, 0);
        GoodsJobsTest.bridge(page, "{\"type\":\"album\",\"id\":\"1\"}");
        MerchantActivity album = next(page, MerchantActivity.class);
        GridView grid = album.photoGridView;
        // The first page shows 10 photos. Two load-mores reach 20 and then 25; that last page
        // brings only 5, and the footer view kept in the grid's tag is hidden.
        pump(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
        // each load-more asks for the page after the last photo of the category shown
        album.findViewById(R.id.loading_more).performClick();
        pump(() -> grid.getAdapter().getCount() == 20);
        album.findViewById(R.id.loading_more).performClick();
        pump(() -> grid.getAdapter().getCount() == 25);
        assertEquals(View.GONE, ((View) grid.getTag()).getVisibility());

        // The other category starts over at 10, and one load-more reaches 12. adapterAd still
        // holds 25, so each category keeps its own list.
        album.findViewById(R.id.product_item).performClick();
        pump(() -> grid.getAdapter().getCount() == 10);
        album.findViewById(R.id.loading_more).performClick();
        pump(() -> grid.getAdapter().getCount() == 12 && grid.getChildCount() > 1);
        assertEquals(25, album.adapterAd.getCount());
        // Tapping the second photo passes c = 1 to the photo screen, which then reads "2/12".
        grid.getChildAt(1).findViewById(R.id.photo).performClick();
        Intent intent = shadowOf(album).peekNextStartedActivity();
        assertEquals(1, intent.getIntExtra("c", -1));
        PhotoActivity photo = next(album, PhotoActivity.class);
        pump(() -> photo.numberTextView.getText().toString().equals("2/12"));
        assertEquals("商品图", photo.typeTextView.getText().toString());
        // One pump lets the gallery lay out before touch events are sent to it.
        pump();
        long t = SystemClock.uptimeMillis();
        // Five events 10 ms apart move x from 400 to 80 in steps of 80, a leftward swipe that
        // pages on to "3/12".
        for (int i = 0; i <= 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            photo.gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, 400 - 80 * i, 100, 0));
        }
        pump(() -> photo.numberTextView.getText().toString().equals("3/12"));
        // Tapping the content view closes the photo screen.
        photo.findViewById(R.id.content_view).performClick();
        assertTrue(photo.isFinishing());
    }
}
