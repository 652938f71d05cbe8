/*
 * Lists a user's orders and turns the two buttons on each row into server requests. getView picks
 * the state label, the time, the first goods line and the visible buttons from the order's numeric
 * state. onClick builds the matching request and tags it with the order id. getResult finds that
 * order again and then opens payment, marks it done, or drops it from the list before refreshing.
 * The list belongs to the caller and is changed in place.
 */
package ad.ida.cqtimes.com.ad.adapter;

import ad.ida.cqtimes.com.ad.App;
import ad.ida.cqtimes.com.ad.ConfirmOrderCashActivity;
import ad.ida.cqtimes.com.ad.R;
import ad.ida.cqtimes.com.ad.action.CancelOrderAction;
import ad.ida.cqtimes.com.ad.action.ConfirmOrderAction;
import ad.ida.cqtimes.com.ad.action.RemoveOrderAction;
import ad.ida.cqtimes.com.ad.action.VerifyOrderAction;
import ad.ida.cqtimes.com.ad.data.OrderData;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.CancelOrderResponse;
import ad.ida.cqtimes.com.ad.response.ConfirmOrderResponse;
import ad.ida.cqtimes.com.ad.response.VerifyOrderResponse;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvozo.network.NetManager;
import com.dalvozo.network.NetObserver;
import com.dalvozo.network.Request;
import com.dalvozo.network.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Order rows of one OrderActivity tab, with the buttons that fit each order's state: cancel and
 * pay (to pay), confirm receipt (to receive), delete (done).
 */
public class OrderAdapter extends BaseAdapter implements View.OnClickListener, NetObserver {
    /**
     * Labels for states 1 to 4 (to pay, to ship, to receive, done); index 0 is blank, so an empty
     * state shows no label.
     */
    private static final String[] STATES = {"", "待付款", "待发货", "待收货", "已完成"};

    /**
     * The tab: 0 all, 1 to pay, 2 to ship, 3 to receive, 4 done.
     */
    public int type;
    /**
     * Size of the last page loaded; 10 means more may follow.
     */
    public int loadMoreSize;
    private final Activity activity;
    private final List<OrderData> list;
    /**
     * The shared manager; requests from every row go through it, with this adapter receiving the
     * replies.
     */
    private final NetManager netManager = NetManager.getManager();

    public OrderAdapter(Activity activity, List<OrderData> list) {
        this.activity = activity;
        this.list = list;
    }

    public List<OrderData> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows get the click listener, and recycled rows keep theirs; the tags set below
        // tell onClick which order a click belongs to.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.order_item, parent, false);
            convertView.findViewById(R.id.order_left_btn).setOnClickListener(this);
            convertView.findViewById(R.id.order_right_btn).setOnClickListener(this);
        }
        OrderData order = list.get(position);
        // Only the first goods line of an order is shown.
        OrderData.OrderGoods goods = order.goodsList.isEmpty() ? null : order.goodsList.get(0);
        // An empty state counts as 0, which shows no label and no time, hides the left button and
        // offers delete on the right; states above 4 also get an empty label.
        int state = StringUtils.isEmpty(order.state) ? 0 : Integer.parseInt(order.state);
        ((TextView) convertView.findViewById(R.id.order_state)).setText(state < STATES.length ? STATES[state] : "");
        TextView time = (TextView) convertView.findViewById(R.id.order_time);
        // The time shows only while the order waits for payment (state 1).
        time.setText(state == 1 && order.time != null ? order.time : "");
        if (goods != null) {
            ((TextView) convertView.findViewById(R.id.order_merchant)).setText(goods.merchant_title);
            ((TextView) convertView.findViewById(R.id.order_title)).setText(goods.goods_title);
            ((TextView) convertView.findViewById(R.id.order_amount)).setText(goods.point + activity.getString(R.string.idacoin)
                    + " × " + goods.qty + "    " + activity.getString(R.string.rmb) + order.total_amt);
            ImageLoader.getInstance().displayImage(goods.img, (ImageView) convertView.findViewById(R.id.order_img));
        }
        Button left = (Button) convertView.findViewById(R.id.order_left_btn);
        Button right = (Button) convertView.findViewById(R.id.order_right_btn);
        left.setTag(order);
        right.setTag(order);
        // Buttons by state: 1 shows cancel and pay, 2 shows neither, 3 shows only confirm receipt,
        // 4 and any other state show only delete. Both buttons are set on every bind because rows
        // are recycled.
        left.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        left.setText("取消订单");
        right.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
        right.setText(state == 1 ? "去付款" : state == 3 ? "确认收货" : "删除订单");
        return convertView;
    }

    @Override
    public void onClick(View v) {
        OrderData order = (OrderData) v.getTag();
        String token = UserInfo.getUserInfo(((App) activity.getApplication()).getDB()).token;
        Request request;
        // The left button is visible only in state 1, so it belongs to an order that is waiting
        // for payment.
        if (v.getId() == R.id.order_left_btn) {
            request = new Request(new RemoveOrderAction(order.order_id, token), new CancelOrderResponse(), Const.CANCEL_ORDER_ACTION);
        } else if ("1".equals(order.state)) {
            request = new Request(new VerifyOrderAction(order.order_id, token), new VerifyOrderResponse(), Const.VERIFY_ORDER);
        } else if ("3".equals(order.state)) {
            request = new Request(new ConfirmOrderAction(order.order_id, token), new ConfirmOrderResponse(), Const.CHECK_I_GET_GOODS_ACTION);
        } else {
            request = new Request(new CancelOrderAction(order.order_id, token), new CancelOrderResponse(), Const.REMOVE_ORDER);
        }
        // The order id travels in request.url so that getResult can find the row the reply belongs
        // to.
        request.url = order.order_id;
        netManager.excute(request, this, activity);
    }

    @Override
    public void getResult(Request r) {
        OrderData order = null;
        // A linear search by id, in which the last match wins. A null order means the row is no
        // longer in the list, so nothing is removed.
        for (OrderData o : list) {
            if (o.order_id.equals(r.url)) {
                order = o;
            }
        }
        switch (r.getType()) {
            // Payment: opens the cash confirmation screen with the server's order details under
            // request code 1000 and returns without touching the list.
            case Const.VERIFY_ORDER:
                VerifyOrderResponse pay = (VerifyOrderResponse) r.getResponse();
                Intent intent = new Intent(activity, ConfirmOrderCashActivity.class);
                intent.putExtra("order_id", pay.order_id);
                intent.putExtra("goods_name", pay.goods_title);
                intent.putExtra("amount", pay.total_amt);
                intent.putExtra("BTYPE", pay.buy_type);
                intent.putExtra("num", pay.num);
                activity.startActivityForResult(intent, 1000);
                return;
            case Const.CHECK_I_GET_GOODS_ACTION:
                // Receipt confirmed: in tab 3 (to receive) the row falls through and is removed.
                // In any other tab it stays with state "4" and redraws with only the delete
                // button.
                if (order != null && type != 3) {
                    order.state = "4";
                    order = null;
                }
                break;
        }
        // Any other reply type removes the matching row from this tab.
        if (order != null) {
            list.remove(order);
        }
        notifyDataSetChanged();
    }

    @Override
    public void notifyError(int type, int code, String msg) {
        // An error shows a toast only when the server gave a message; the list is left as it was.
        if (!StringUtils.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void rePost(Request r) {

    }
}
