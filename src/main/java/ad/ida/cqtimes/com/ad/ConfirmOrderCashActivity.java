/*
 * onCreate reads the order's extras once and shows the name, count and amount. pay() builds the
 * order string, runs the SDK call on a new thread, and posts its raw answer to mHandler as an
 * SDK_PAY_FLAG message. The handler parses that text with PayResult and picks a toast by
 * resultStatus. Only status "9000" moves on to PaySuccessActivity, carrying BTYPE and order_id,
 * and closes this screen. Any other status keeps this screen open.
 */
package ad.ida.cqtimes.com.ad;

import ad.com.alipay.sdk.PayResult;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

/**
 * Pays the cash part of an order through the payment SDK. The extras order_id, goods_name,
 * amount, BTYPE and num come from ConfirmOrderActivity or from an order row's pay button. A paid
 * answer opens PaySuccessActivity.
 */
public class ConfirmOrderCashActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The message what that pay() posts and mHandler checks; a message with any other what is
     * ignored.
     */
    static final int SDK_PAY_FLAG = 1;

    String orderId;
    String goodsName;
    String amount;
    String buyType;
    int num;

    /**
     * Handles the payment SDK's answer on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // PayResult accepts null and leaves resultStatus null, which matches neither
                    // code and ends in the pay_failed branch.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ConfirmOrderCashActivity.this, R.string.pay_success, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(ConfirmOrderCashActivity.this, PaySuccessActivity.class);
                        intent.putExtra("BTYPE", buyType);
                        intent.putExtra("order_id", orderId);
                        startActivity(intent);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(ConfirmOrderCashActivity.this, R.string.pay_confirming, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ConfirmOrderCashActivity.this, R.string.pay_failed, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order_cash);
        // An absent string extra reads as null, and string concatenation prints it as null in the
        // labels below and in the order string.
        orderId = getIntent().getStringExtra("order_id");
        goodsName = getIntent().getStringExtra("goods_name");
        amount = getIntent().getStringExtra("amount");
        buyType = getIntent().getStringExtra("BTYPE");
        // A missing num extra reads as 0 and is shown as 0.
        num = getIntent().getIntExtra("num", 0);
        ((TextView) findViewById(R.id.goods_name)).setText(getString(R.string.goods_name) + goodsName);
        ((TextView) findViewById(R.id.goods_number)).setText(getString(R.string.number) + num);
        ((TextView) findViewById(R.id.pay_amount)).setText(getString(R.string.amount) + getString(R.string.rmb) + amount);
        findViewById(R.id.pay_btn).setOnClickListener(this);
        findViewById(R.id.backbtn).setOnClickListener(this);
        setSystemBarTintManager();
        setTopContainerHeight();
    }

    /**
     * The payment SDK blocks while it pays, so it is called off the main thread.
     */
    void pay() {
        // Each value is wrapped in double quotes and the pairs are joined with "&". For example,
        // orderId A1, goodsName Tea and amount 12.00 give
        // out_trade_no="A1"&subject="Tea"&total_fee="12.00".
        final String orderInfo = "out_trade_no=\"" + orderId + "\"&subject=\"" + goodsName
                + "\"&total_fee=\"" + amount + "\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(ConfirmOrderCashActivity.this);
                String result = payTask.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // mHandler was created with the activity on the main thread, so handleMessage runs
                // there and may show toasts and start activities.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.pay_btn:
                // Each tap starts its own thread and its own payment call.
                pay();
                break;
        }
    }
}
