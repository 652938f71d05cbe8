/*
 * Drives the order screens against the test server: confirming an order, paying with coins or
 * cash, the success screen, the order list's tabs, its paging and the unpaid countdown. Two
 * confirm helpers build the confirm screen, either straight from an intent or from a goods page's
 * exchange sheet, and both wait until its details have loaded. pay clicks a button, waits for the
 * screen to finish and returns the screen it started, while row waits for a list row before
 * clicking it. Each outcome is checked twice: once on the screen and once through the server's own
 * order list and coin balance.
 */
package ad.ida.cqtimes.com.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.ida.cqtimes.com.ad.data.OrderData;
import ad.ida.cqtimes.com.ad.view.ProductDetailView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * J24-J27: confirming an order, paying its cash part, the success screen and the order list.
 */
public class OrderJobsTest extends MallTest {

    /**
     * Runs after every test, so a test that makes the payment stub answer paid cannot leave that
     * answer set for the next test, which would expect the unpaid answer.
     */
    @After
    public void unpaid() {
        PayTask.answerPaidForTest(false);
    }

    /** The confirm screen as the exchange sheet opens it. */
    private ConfirmOrderActivity confirm(int goods, int num, String way) {
        // The goods id goes in as a String while num is an int, which mirrors the extras the
        // exchange sheet passes.
        Intent intent = new Intent(app, ConfirmOrderActivity.class)
                .putExtra("goods_id", "" + goods).putExtra("num", num).putExtra("buy_type", way);
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        // data is only set once the screen's details have arrived, and callers read the order
        // fields only after this wait.
        pump(() -> confirm.data != null);
        return confirm;
    }

    /** The confirm screen reached from the goods page by the exchange way at the index. */
    private static ConfirmOrderActivity confirm(ProductDetailWebActivity page, int way) {
        ProductDetailView sheet = GoodsJobsTest.sheet(page);
        // The index picks a child of the sheet's list of ways; in these tests index 0 ends with
        // buy_type "1" and index 1 ends with "3".
        GoodsJobsTest.ways(sheet).getChildAt(way).performClick();
        sheet.findViewById(R.id.confirm_btn).performClick();
        ConfirmOrderActivity confirm = next(page, ConfirmOrderActivity.class);
        pump(() -> confirm.data != null);
        return confirm;
    }

    /** Pays and opens the screen that follows. */
    private static <T extends Activity> T pay(Activity screen, int button, Class<T> then) {
        screen.findViewById(button).performClick();
        // The screen finishes itself once the payment call returns, so waiting on isFinishing also
        // waits for that reply before the next screen is opened.
        pump(screen::isFinishing);
        return next(screen, then);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first row's remaining pay time as shown. */
    private static String time(ListView list) {
        // Returns an empty string when there are no rows, so wait conditions that use startsWith
        // just stay false until the list fills, rather than throwing.
        return list.getChildCount() == 0 ? "" : ((TextView) list.getChildAt(0).findViewById(R.id.order_time)).getText().toString();
    }

    private JSONArray orders(int state) throws Exception {
        return api("/myApis/user_order_list", "state=" + state).getJSONArray("order_list");
    }

    /** Clicks a button of the row at the position once the list shows it. */
    private static void row(ListView list, int position, int button) {
        // getChildAt counts only the rows that are laid out, so the wait lasts until the list has
        // loaded and shown at least position + 1 rows.
        pump(() -> list.getChildCount() > position);
        list.getChildAt(position).findViewById(button).performClick();
    }

    private static String ids(List<OrderData> list) {
        StringBuilder sb = new StringBuilder();
        for (OrderData o : list) {
            // Joins the ids in adapter order, for example "12,11"; the expected strings in the
            // tests put the order made later first.
            sb.append(sb.length() == 0 ? "" : ",").append(o.order_id);
        }
        return sb.toString();
    }

    @Test
    public void confirmShowsTheOrderChangesAddressCallsAndPaysWithCoins() throws Exception {
        HomeActivity home = home();
        // Two addresses are saved; the confirm screen first shows Li, the one saved first.
        address("Li");
        address("Wang");
        ConfirmOrderActivity confirm = confirm(GoodsJobsTest.fromHome(home, 0), 0);
        assertEquals("Li", confirm.goodsPersonTextView.getText().toString());
        assertEquals("金币余额:500", confirm.balanceView.getText().toString());
        assertEquals("免运费", confirm.yunFeiTextView.getText().toString());

        confirm.container.performClick();
        // Robolectric only records the request, so the test builds the address manager itself from
        // the recorded intent.
        ShadowActivity.IntentForResult book = shadowOf(confirm).getNextStartedActivityForResult();
        AddressManagerActivity manager = Robolectric.buildActivity(AddressManagerActivity.class, book.intent).setup().get();
        // Marks the second row, Wang, as the default, then waits until the adapter shows that the
        // change has come back.
        row((ListView) manager.findViewById(R.id.address_listview), 1, R.id.is_default_address);
        pump(() -> "1".equals(manager.adapter.getList().get(1).is_default));
        manager.finish();
        // The result is RESULT_CANCELED and has no data, yet the name must turn into Wang, so the
        // confirm screen reloads the address on its own return and does not read it from the
        // result.
        shadowOf(confirm).receiveResult(book.intent, Activity.RESULT_CANCELED, null);
        pump(() -> "Wang".equals(confirm.goodsPersonTextView.getText().toString()));

        confirm.callBtn.performClick();
        assertEquals("tel:02363000001", shadowOf(confirm).getNextStartedActivity().getDataString());
        // A coin payment goes straight to the success screen. The balance falls from the 500 shown
        // to 400, and the server then lists one order in state 2.
        PaySuccessActivity done = pay(confirm, R.id.pay_btn, PaySuccessActivity.class);
        assertEquals("1", done.buy_type);
        assertEquals(400, coins());
        assertEquals(1, orders(2).length());
    }

    @Test
    public void confirmRefusesTooFewCoinsAndHasNoCallWithoutANumber() throws Exception {
        enter();
        ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);  // the details do not come
        Intent intent = new Intent(app, ConfirmOrderActivity.class).putExtra("goods_id", "9").putExtra("buy_type", "2");
        // The screen is started while offline, so its details never arrive; clicking call there
        // only has to not throw.
        Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get().callBtn.performClick();
        shadowOf(net).setActiveNetworkInfo(online);
        // Seventeen of goods 9 cost more coins than the balance, which is the case the pay button
        // must refuse.
        ConfirmOrderActivity confirm = confirm(9, 17, "2");
        assertEquals(View.GONE, confirm.callBtn.getVisibility());
        confirm.callBtn.performClick();
        assertEquals("没有电话号码", ShadowToast.getTextOfLatestToast());
        confirm.payBtn.performClick();
        assertEquals("您的金币余额不足，无法支付", ShadowToast.getTextOfLatestToast());
        // Lets any request the refused click might have started finish first, so that the server
        // check below sees the final state.
        pump();
        assertEquals(0, orders(0).length());
    }

    @Test
    public void cashPaymentFailsUnpaidAndOpensTheShopTicketWhenPaid() throws Exception {
        enter();
        // Buy type "2" needs a cash part, so paying on the confirm screen leads to the cash
        // screen, which shows an amount ending in 49.0.
        ConfirmOrderCashActivity cash = pay(confirm(11, 1, "2"), R.id.pay_btn, ConfirmOrderCashActivity.class);
        assertTrue(text(cash, R.id.pay_amount).endsWith("49.0"));
        // The payment stub still answers unpaid here, so the failure toast appears and the order
        // stays in the server's state 1.
        cash.findViewById(R.id.pay_btn).performClick();
        pump(() -> cash.getString(R.string.pay_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, orders(1).length());

        // Both sides are set to paid: the SDK stub answers paid and the server marks the order
        // paid. Only then does paying open the success screen.
        PayTask.answerPaidForTest(true);
        server.payOrder(cash.orderId);
        PaySuccessActivity done = pay(cash, R.id.pay_btn, PaySuccessActivity.class);
        String ticket = orders(3).getJSONObject(0).getString("ticket_code");
        // The success screen must show the same ticket code that the server holds for the paid
        // order.
        pump(() -> ticket.equals(text(done, R.id.code)));
        assertEquals(0, coins());
    }

    @Test
    public void successShowsTheOnlineTicketAndGoesBackHome() throws Exception {
        HomeActivity home = home();
        ProductDetailWebActivity page = GoodsJobsTest.fromHome(home, 4);
        // Goods 4 paid by the second way gives buy type "3"; its ticket comes from the server in
        // the same way as in the cash test.
        PaySuccessActivity done = pay(confirm(page, 1), R.id.pay_btn, PaySuccessActivity.class);
        assertEquals("3", done.buy_type);
        String ticket = orders(3).getJSONObject(0).getString("ticket_code");
        pump(() -> ticket.equals(text(done, R.id.code)));
        // Going back home must close both the success screen and the goods page that led to it.
        done.findViewById(R.id.back_to_home).performClick();
        assertTrue(page.isFinishing());
        assertTrue(done.isFinishing());
    }

    @Test
    public void ordersListByStateAndRowsChangeThemOnTheServer() throws Exception {
        HomeActivity home = home();
        address("Li");
        // Makes four orders through the server and keeps their ids, so the tabs can be checked by
        // id and in order.
        String toPay = order(4, 1, "1");
        String toCancel = order(4, 1, "1");
        String toShip = order(1, 1, "1");
        String ticket = order(14, 1, "2");
        home.findViewById(R.id.mine_btn).performClick();
        home.findViewById(R.id.order1).performClick();
        OrderActivity orders = next(home, OrderActivity.class);
        pump(() -> orders.adapter2 != null && ids(orders.adapter2.getList()).equals(toCancel + "," + toPay));
        // The countdown on the first row starts just under thirty minutes.
        pump(() -> time(orders.orderList2).startsWith("剩余00:29"));

        // Cancelling the first row, toCancel, leaves only toPay in the tab, and the server keeps
        // one order in state 1.
        row(orders.orderList2, 0, R.id.order_left_btn);
        pump(() -> orders.adapter2.getCount() == 1);
        assertEquals(1, orders(1).length());
        assertEquals(315, coins());
        // The right button starts the payment screen for a result with request code 1000 and the
        // amount "15.90". The test keeps that request, so it can answer it later.
        row(orders.orderList2, 0, R.id.order_right_btn);
        pump(() -> shadowOf(orders).peekNextStartedActivityForResult().requestCode == 1000);
        ShadowActivity.IntentForResult payment = shadowOf(orders).getNextStartedActivityForResult();
        assertEquals("15.90", payment.intent.getStringExtra("amount"));
        // Once the server has paid toPay, the server refuses a cancel from this stale row; the row
        // stays until the result comes back.
        server.payOrder(toPay);
        row(orders.orderList2, 0, R.id.order_left_btn);
        pump(() -> "只能取消待付款的订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, orders.adapter2.getCount());
        // A RESULT_OK from the payment screen makes the tab reload and drop the order that is now
        // paid.
        shadowOf(orders).receiveResult(payment.intent, Activity.RESULT_OK, null);
        pump(() -> orders.adapter2.getCount() == 0);

        orders.findViewById(R.id.all_item).performClick();
        pump(() -> orders.adapter1 != null && orders.adapter1.getCount() == 3);
        orders.findViewById(R.id.list2_item).performClick();
        // The second tab lists toShip and then toPay.
        pump(() -> orders.adapter3 != null && ids(orders.adapter3.getList()).equals(toShip + "," + toPay));
        // After the server ships toShip, the third tab lists the ticket order and then toShip.
        server.shipOrder(toShip);
        orders.findViewById(R.id.list3_item).performClick();
        pump(() -> orders.adapter4 != null && ids(orders.adapter4.getList()).equals(ticket + "," + toShip));
        // The right button on the first row, the ticket order, takes it off this tab, and the
        // server then lists it in state 4.
        row(orders.orderList4, 0, R.id.order_right_btn);
        pump(() -> orders.adapter4.getCount() == 1);
        assertEquals(ticket, orders(4).getJSONObject(0).getString("order_id"));
        orders.findViewById(R.id.list4_item).performClick();
        pump(() -> orders.adapter5 != null && orders.adapter5.getCount() == 1);
        // On the next tab that order is the only row, and its right button removes it from both
        // the tab and the server's state 4.
        row(orders.orderList5, 0, R.id.order_right_btn);
        pump(() -> orders.adapter5.getCount() == 0);
        assertEquals(0, orders(4).length());
    }

    @Test
    public void ordersComeTenAPageWithTheNextAtTheEnd() throws Exception {
        enter();
        // Eleven orders make one full page of ten plus one more on the next page.
        for (int i = 0; i < 11; i++) {
            order(14, 1, "3");
        }
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        pump(() -> orders.adapter1 != null && orders.adapter1.getCount() == 10);
        ListView list = orders.orderList1;
        // Shows the last row; the list's footer sits at position 10 after the ten rows.
        list.setSelection(10);
        pump(() -> list.getLastVisiblePosition() == 10);
        // setSelection alone does not report a scroll state, so the test tells the listener
        // directly that scrolling stopped at the end.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        pump(() -> orders.adapter1.getCount() == 11);
        // Once all eleven orders are loaded, no footer is left on the list.
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    @Config(instrumentedPackages = "ad.ida.cqtimes.com.ad.OrderActivity")
    public void theCountdownOfAnUnpaidOrderEndsExpired() throws Exception {
        enter();
        address("Li");
        order(4, 1, "1");
        // The KEY extra opens the screen straight on the tab of unpaid orders.
        ActivityController<OrderActivity> screen = Robolectric.buildActivity(OrderActivity.class,
                new Intent().putExtra(OrderActivity.KEY, OrderActivity.WAIT_PAY)).setup();
        OrderActivity orders = screen.get();
        pump(() -> time(orders.orderList2).startsWith("剩余00:29"));
        // After 29 minutes of simulated time the row reads 00:00; after one more minute it shows
        // the expired text.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(29));
        pump();
        assertTrue(time(orders.orderList2).startsWith("剩余00:00"));
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        pump();
        assertEquals("已过期", time(orders.orderList2));
        screen.destroy();
        // The activity itself is the Runnable that the countdown posts, so after destroy the
        // handler must no longer hold it.
        assertFalse("ticks after the screen is gone", orders.handler.hasCallbacks(orders));
    }
}
