/*
 * Tests the goods page, a web view with native buttons, and its exchange sheet. fromHome opens
 * goods through the home grid and next(), while page builds the screen from a url and an id; both
 * wait for goExchange to become visible before returning. sheet taps goExchange and waits until
 * the exchange-way rows exist. bridge hands a JSON message to the page's WVJBWebViewClient, the
 * path by which the page's own buttons talk to the screen. The tests cover favourites, share
 * counting, bridge actions, goods not yet on sale, number limits, a missing address and goods that
 * are sold out.
 */
package ad.ida.cqtimes.com.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.iad.webview.WVJBWebViewClient;
import ad.ida.cqtimes.com.ad.view.LeftAndRightDialog;
import ad.ida.cqtimes.com.ad.view.ProductDetailView;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.BaseShareContent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J22 and J23: the goods page and its exchange sheet.
 */
public class GoodsJobsTest extends MallTest {

    /** Opens the goods at the position of the home exchange grid (goods 1 to 6). */
    static ProductDetailWebActivity fromHome(HomeActivity home, int position) {
        GridView grid = (GridView) home.findViewById(R.id.gridview);
        // The grid must hold more items than position before the click, or the click would find no
        // goods.
        pump(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > position);
        // The click passes a null view and id 0, so the screen can only be relying on the
        // position.
        grid.performItemClick(null, position, 0);
        ProductDetailWebActivity page = next(home, ProductDetailWebActivity.class);
        pump(() -> page.goExchange.getVisibility() == View.VISIBLE);
        return page;
    }

    /** The goods page as the mall opens it. */
    private ProductDetailWebActivity page(int id) {
        enter();
        Intent intent = new Intent(app, ProductDetailWebActivity.class)
                .putExtra("url", "http://" + server.host() + "/page/goods/" + id).putExtra("id", id);
        ProductDetailWebActivity page = Robolectric.buildActivity(ProductDetailWebActivity.class, intent).setup().get();
        pump(() -> page.goExchange.getVisibility() == View.VISIBLE);
        return page;
    }

    static ProductDetailView sheet(ProductDetailWebActivity page) {
        page.goExchange.performClick();
        ProductDetailView sheet = page.productView;
        // Callers click child 0 of the ways container, so at least one row must exist first.
        pump(() -> ways(sheet).getChildCount() > 0);
        return sheet;
    }

    static LinearLayout ways(ProductDetailView sheet) {
        return (LinearLayout) sheet.findViewById(R.id.exchangeway_container);
    }

    /** What a page button sends through the bridge. */
    static void bridge(ProductDetailWebActivity page, String data) throws Exception {
        ((WVJBWebViewClient) shadowOf(page.webView).getWebViewClient())
                .receive(new JSONObject().put("data", data).put("callbackId", "cb").toString());
        pump();
    }

    /** Today's shares as the server counts them for the share task. */
    private int sharesToday() {
        try {
            // The count is read from data[0].data[2].finish_value; any JSON failure becomes an
            // AssertionError, because pump's BooleanSupplier cannot throw checked exceptions.
            return api("/apis/get_task_list", "").getJSONArray("data").getJSONObject(0).getJSONArray("data")
                    .getJSONObject(2).getInt("finish_value");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void goodsPageFavouritesSharesAndAnswersItsBridge() throws Exception {
        HomeActivity home = home();
        ProductDetailWebActivity page = fromHome(home, 0);
        assertEquals("http://" + server.host() + "/page/goods/1", shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(page.collectBtn.isEnabled());
        page.collectBtn.performClick();
        pump(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reopening the same goods from the home grid shows the favourite button disabled.
        assertFalse(fromHome(home, 0).collectBtn.isEnabled());
        home.findViewById(R.id.mine_btn).performClick();
        home.findViewById(R.id.coll).performClick();
        CollectionActivity collection = next(home, CollectionActivity.class);
        pump(() -> collection.productAdapter != null);
        // The new favourite appears first in the collection list, as goods 1.
        assertEquals("1", collection.productAdapter.getList().get(0).goods_id);

        page.shareBtn.performClick();
        // The WeChat share content targets the page's loaded url and names the goods.
        BaseShareContent wx = UMServiceFactory.getLastService().getShareMedia(SHARE_MEDIA.WEIXIN);
        assertEquals(shadowOf(page.webView).getLastLoadedUrl(), wx.getTargetUrl());
        assertTrue(wx.getShareContent().contains("进口零食礼包"));
        UMServiceFactory.getLastService().choosePlatform(SHARE_MEDIA.WEIXIN);
        // Choosing the WeChat platform makes the server count one share for today.
        pump(() -> sharesToday() == 1);

        // Each bridge type starts a different screen: album puts its id into a merchantid extra,
        // tel dials the shop's number, and link passes the id "2" as the int extra 2; finish
        // closes the page.
        bridge(page, "{\"type\":\"album\",\"id\":\"1\"}");
        assertEquals("1", shadowOf(page).getNextStartedActivity().getStringExtra("merchantid"));
        bridge(page, "{\"type\":\"tel\"}");
        assertEquals("tel:02363000001", shadowOf(page).getNextStartedActivity().getDataString());
        bridge(page, "{\"type\":\"link\",\"id\":\"2\",\"url\":\"u\"}");
        assertEquals(2, shadowOf(page).getNextStartedActivity().getIntExtra("id", 0));
        bridge(page, "{\"type\":\"finish\"}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void goodsComingSoonCannotBeExchangedAndABadLinkOpensNothing() throws Exception {
        // Goods 13 shows 即将出炉, and tapping it creates no sheet.
        ProductDetailWebActivity page = page(13);
        assertEquals("即将出炉", page.goExchange.getText().toString());
        page.goExchange.performClick();
        assertNull(page.productView);
        // Clearing the started intents means any intent found afterwards came from the link whose
        // id "x" is not a number.
        shadowOf(page).clearNextStartedActivities();
        bridge(page, "{\"type\":\"link\",\"id\":\"x\"}");
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void sheetConfirmsGoodsNumberAndWayOrLeadsToAnAddress() throws Exception {
        HomeActivity home = home();
        ProductDetailWebActivity page = fromHome(home, 0);
        ProductDetailView sheet = sheet(page);
        ways(sheet).getChildAt(0).performClick();
        // With no address saved yet, confirming shows a two-button dialog; its left button opens
        // the address manager and removes the sheet.
        sheet.findViewById(R.id.confirm_btn).performClick();
        ((LeftAndRightDialog) ShadowDialog.getLatestDialog()).leftButton.performClick();
        next(page, AddressManagerActivity.class);
        assertEquals(0, page.containerLayout.getChildCount());

        address("Li");
        sheet = sheet(page);
        // One plus click raises the number to 2, so a new sheet starts at 1; that 2 reaches
        // ConfirmOrderActivity as num.
        sheet.findViewById(R.id.jia).performClick();
        ways(sheet).getChildAt(0).performClick();
        sheet.findViewById(R.id.confirm_btn).performClick();
        Intent confirm = shadowOf(page).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("1", confirm.getStringExtra("goods_id"));
        assertEquals(2, confirm.getIntExtra("num", 0));
        assertEquals("1", confirm.getStringExtra("buy_type"));
    }

    @Test
    public void sheetKeepsTheNumberWithinStockAndRefusesWhatIsMissing() throws Exception {
        ProductDetailView sheet = sheet(page(7));
        TextView number = (TextView) sheet.findViewById(R.id.exchange_number);
        // Six plus clicks stop at 5 for goods 7, and six minus clicks stop at 0.
        for (int i = 0; i < 6; i++) {
            sheet.findViewById(R.id.jia).performClick();
        }
        assertEquals("5", number.getText().toString());
        for (int i = 0; i < 6; i++) {
            sheet.findViewById(R.id.jian).performClick();
        }
        assertEquals("0", number.getText().toString());
        // A missing way is reported before a missing number, so the way is chosen only after the
        // first refusal.
        sheet.findViewById(R.id.confirm_btn).performClick();
        assertEquals("请选择兑换方式", ShadowToast.getTextOfLatestToast());
        ways(sheet).getChildAt(0).performClick();
        sheet.findViewById(R.id.confirm_btn).performClick();
        assertEquals("请选择兑换数量", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.cancel_btn).performClick();
        // Cancel detaches the sheet from its parent.
        assertNull(sheet.getParent());
    }

    @Test
    public void soldOutGoodsCloseTheSheet() throws Exception {
        enter();
        // After order(12, 40, "2"), confirming on goods 12 is refused and the sheet is removed.
        order(12, 40, "2");
        ProductDetailWebActivity page = page(12);
        ProductDetailView sheet = sheet(page);
        ways(sheet).getChildAt(0).performClick();
        sheet.findViewById(R.id.confirm_btn).performClick();
        assertEquals("兑换数量不足，无法兑换", ShadowToast.getTextOfLatestToast());
        assertEquals(0, page.containerLayout.getChildCount());
    }
}
