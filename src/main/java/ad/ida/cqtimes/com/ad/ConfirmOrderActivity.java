/*
 * Shows an order confirmation screen and submits the order. onCreate binds the views and calls
 * getData, which reads goods_id, num and buy_type from the launching Intent, shows the panels for
 * that buy type and requests the order details. getResult fills the views from that reply and
 * keeps it in data. The pay button then sends a push-order request once data is set and the coin
 * balance covers the goods' point price times the quantity. That reply opens
 * ConfirmOrderCashActivity for a nonzero amount or PaySuccessActivity otherwise, and returning
 * from address management reloads the details.
 */
package ad.ida.cqtimes.com.ad;

import ad.com.alipay.sdk.PayResult;
import ad.ida.cqtimes.com.ad.action.BuyOrderAction;
import ad.ida.cqtimes.com.ad.action.PushOrderAction;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.BuyOrderResponse;
import ad.ida.cqtimes.com.ad.response.PushOrderResponse;
import ad.ida.cqtimes.com.ad.view.MyProgressDialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvozo.network.Request;
import com.dalvozo.network.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Both network replies come back through getResult, and the four clickable views share one onClick
 * that switches on the view id.
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.pay_btn) Button payBtn;
    @Bind(R.id.get_goods_person) TextView goodsPersonTextView;
    @Bind(R.id.phone_number) TextView phoneNumberTextView;
    @Bind(R.id.address) TextView addressTextView;
    @Bind(R.id.merchantname) TextView merchantName;
    @Bind(R.id.product_cover) ImageView coverImage;
    @Bind(R.id.content) TextView contentView;
    @Bind(R.id.idaicon)
    TextView iconText;
    @Bind(R.id.send_way) TextView sendWay;
    @Bind(R.id.icon_balance) TextView balanceView;
    @Bind(R.id.total) TextView total;
    @Bind(R.id.total_price) TextView totalPrice;
    @Bind(R.id.yunfei) TextView yunFeiTextView;
    @Bind(R.id.tips) TextView tipsTextview;
    @Bind(R.id.send_message_to_merchant) EditText merchantMessage;
    @Bind(R.id.address_container) View container;
    @Bind(R.id.call_imagebtn) ImageButton callBtn;
    @Bind(R.id.merchant_addr) TextView merchantAddr;
    @Bind(R.id.coin_cost) TextView coinTextview;
    @Bind(R.id.cash) TextView cashTextview;
    @Bind(R.id.yunfei_container) RelativeLayout yunfei_container;

    //该部分为线上颜色提示Linearlayout
    @Bind(R.id.online_tips_container) LinearLayout online_container_LinearLayout;

    //该部分为邮购颜色提示Linearlayout
    @Bind(R.id.mail_tips_container) LinearLayout mail_container_LinearLayout;
    //该部分为实体颜色提示Linearlayout
    @Bind(R.id.shop_tips_container) LinearLayout shop_container_LinearLayout;

    public String goodsId;
	/**
	 * Defaults to 0 when the num extra is missing, which makes the required points in the pay
	 * check 0 as well.
	 */
	public int number;
	public String buy_type;
	/**
	 * This is null until the first 330 result arrives. The pay and call buttons do nothing until
	 * then.
	 */
	BuyOrderResponse data;

	/**处理支付宝支付结果
	 */
	private Handler mHandler = new Handler() {
		// what 1 carries a raw payment result string in obj, which PayResult parses into a status;
		// what 2 only shows obj in a toast.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// Status "9000" is treated as success, "8000" only shows a pending toast and keeps
				// the screen open, and any other status shows a failure toast.
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(ConfirmOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(ConfirmOrderActivity.this, PaySuccessActivity.class);
					// BTYPE is the literal "1" here, unlike the push-order path, which passes
					// buy_type.
					intent.putExtra("BTYPE", "1");
					startActivity(intent);
					finish();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(ConfirmOrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ConfirmOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				Toast.makeText(ConfirmOrderActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, and bind must run before the listeners
        // are set, or the view fields are still null.
        setContentView(R.layout.activity_confirm_order);
        ButterKnife.bind(this);
        payBtn.setOnClickListener(this);
        callBtn.setOnClickListener(this);
        container.setOnClickListener(this);
        findViewById(R.id.backbtn).setOnClickListener(this);
        // getData changes visibility on bound views, so it has to come after ButterKnife.bind.
        getData();
        setSystemBarTintManager();
        setTopContainerHeight();

    }

    private void getData() {
        goodsId = getIntent().getStringExtra("goods_id");
        number = getIntent().getIntExtra("num",0);
        buy_type = getIntent().getStringExtra("buy_type");
        /**根据购买方式切换显示
         */
        switch (buy_type){
            case"1":
                container.setVisibility(View.VISIBLE);
                mail_container_LinearLayout.setVisibility(View.VISIBLE);
                shop_container_LinearLayout.setVisibility(View.GONE);
                online_container_LinearLayout.setVisibility(View.GONE);
                yunfei_container.setVisibility(View.VISIBLE);
                break;
            case"2":
                container.setVisibility(View.GONE);
                mail_container_LinearLayout.setVisibility(View.GONE);
                shop_container_LinearLayout.setVisibility(View.VISIBLE);
                online_container_LinearLayout.setVisibility(View.GONE);
                break;
            case"3":
                container.setVisibility(View.GONE);
                mail_container_LinearLayout.setVisibility(View.GONE);
                shop_container_LinearLayout.setVisibility(View.GONE);
                online_container_LinearLayout.setVisibility(View.VISIBLE);
                break;
        }
        UserInfo user = UserInfo.getUserInfo(app.getDB());
        // The quantity goes out as a string, e.g. number 3 is sent as "3".
        BuyOrderAction action = new BuyOrderAction(goodsId, number + "", buy_type, user.token);
        BuyOrderResponse response = new BuyOrderResponse();
        Request request = new Request(action, response, Const.ORDER_DETAIL_ACTION);
        netManager.excute(request, this, this);
        showProgressDialog("正在获取订单信息，请稍等");
    }

    @Override
    public void getResult(Request r) {
        super.getResult(r);
        // The request type set when each Request was built tells the order-details reply apart
        // from the push-order reply.
        int type = r.getType();
        switch (type) {
        case Const.ORDER_DETAIL_ACTION:
            BuyOrderResponse response = (BuyOrderResponse) r.getResponse();
            // Stored before the views are filled; onClick relies on data being non-null to know
            // that details have arrived.
            data = response;
            
            /**添加对于接口返回空对象时候的处理
             */
            if (data.address == null) {
        		goodsPersonTextView.setText("没有收获地址");
        		phoneNumberTextView.setText("");
        		addressTextView.setText("");
			}else {
				// The address is shown only when name, phone and address text are all non-empty;
				// otherwise the same placeholder as a missing address is used.
				if (StringUtils.isEmpty(response.address.real_name) || StringUtils.isEmpty(response.address.tel) || StringUtils.isEmpty(response.address.address)) {
					
					goodsPersonTextView.setText("没有收获地址");
	        		phoneNumberTextView.setText("");
	        		addressTextView.setText("");
				}else {
					
					goodsPersonTextView.setText(response.address.real_name);
	                phoneNumberTextView.setText(response.address.tel);
	                addressTextView.setText(response.address.address);
				}
			}
            
            merchantName.setText(getString(R.string.merchant)+":"+response.goods.merchant_name);
            contentView.setText(response.goods.title);
            ImageLoader.getInstance().displayImage(response.goods.img,  coverImage);
            // The quantity comes from the Intent, not from the reply.
            iconText.setText("数量："+number);
            sendWay.setText(response.goods.buy_type_title);
            balanceView.setText("金币余额:"+response.point_balance);
            //商家地址为空时显示提示
            if(StringUtils.isEmpty(response.goods.merchant_addr)){
            	merchantAddr.setText("没有地址");
            }else {
            	merchantAddr.setText(""+response.goods.merchant_addr);
			}
            
            //获取商家电话，若平台返回空，则按钮隐藏
            if(StringUtils.isEmpty(response.goods.merchant_tel)){
            	callBtn.setVisibility(View.GONE);
            }
            
            tipsTextview.setText(""+response.goods.tips);
            /**金币抵扣
             */
            coinTextview.setText(response.point_discount);
            cashTextview.setText(getString(R.string.rmb)+" "+response.price_all);
            total.setText(getString(R.string.rmb) +  " "+ response.total_amt);
            // A postage of 0 shows the free-shipping label; any other value is shown with a yen
            // sign, e.g. 12 becomes "¥ 12".
            if(response.express_amt == 0){
                yunFeiTextView.setText("免运费");
            }else{
                yunFeiTextView.setText("¥ " + response.express_amt);
            }
            break;
            case Const.PUSH_ORDER_NUMBER_ACTION:
            	PushOrderResponse orderResponse = (PushOrderResponse) r.getResponse();
            	// total_amt arrives as a string and is parsed to decide the route: "15.5" goes to
            	// the cash payment screen, while "0" or "0.00" means coins covered everything and
            	// goes straight to the success screen.
            	if (Float.parseFloat(orderResponse.total_amt) != 0){//支付宝对接
            		Intent i = new Intent(this, ConfirmOrderCashActivity.class);
					i.putExtra("order_id",orderResponse.order_id);
					// Safe to read here only because the pay button sends this request after data
					// has been set.
					i.putExtra("goods_name",data.goods.title);
					i.putExtra("amount",orderResponse.total_amt);
					i.putExtra("BTYPE",buy_type);
					i.putExtra("num",number);
					startActivity(i);
					finish();
            	} else{//ida抵扣后为0，不走支付宝支付
            		Intent intent = new Intent(this, PaySuccessActivity.class);
    				intent.putExtra("BTYPE", buy_type);
    				intent.putExtra("order_id", orderResponse.order_id);
    				startActivity(intent);
                    finish();
            	}
            	break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.backbtn:
            finish();
            break;
        // Request code 0 is what onActivityResult uses to reload the order details after the
        // address screen closes.
        case R.id.address_container:
            Intent intent =new Intent(this,AddressManagerActivity.class);
            startActivityForResult(intent, 0);
            break;
        case R.id.call_imagebtn:
        	//拨打商家电话
			if (data == null) {
				break;
			}
			if(!StringUtils.isEmpty(data.goods.merchant_tel)){
			Uri uri = Uri.parse("tel:"+data.goods.merchant_tel);
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			Intent callIntent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(callIntent);
			}else {
				Toast.makeText(this, "没有电话号码", Toast.LENGTH_SHORT).show();
			}
			break;
        case R.id.pay_btn:
        	if (data != null) {
				//金币余额不足时不提交订单
				if(data.point_balance >= Integer.parseInt(data.goods.point) * number){
					UserInfo userInfo = UserInfo.getUserInfo(app.getDB());
			        // The 330 reply always holds an Address; without one its id is null, sent as
			        // empty, and the server asks for an address where the order needs it.
			        PushOrderAction poa = new PushOrderAction(data.goods.goods_id, number + "", buy_type + "", data.address.address_id, merchantMessage.getText().toString().trim(), "1", userInfo.token);
			        PushOrderResponse por = new PushOrderResponse();
			        Request request = new Request(poa, por, Const.PUSH_ORDER_NUMBER_ACTION);
			        netManager.excute(request, this, this);
			        // The reply is handled in the push-order branch of getResult.
			        showProgressDialog("正在提交订单请稍等");
				}else {
					Toast.makeText(this, "您的金币余额不足，无法支付", Toast.LENGTH_LONG).show();
				}
	        }
        	
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored, so the details are reloaded even when the address screen is
        // closed without choosing anything.
        switch (requestCode) {
            case 0:
                // The inherited dialog field is assigned directly here, where getData uses
                // showProgressDialog instead.
                dialog = new MyProgressDialog(this, getString(R.string.loading));
                dialog.show();
                UserInfo user = UserInfo.getUserInfo(app.getDB());
                BuyOrderAction action = new BuyOrderAction(goodsId, number + "", buy_type, user.token);
                BuyOrderResponse response = new BuyOrderResponse();
                Request request = new Request(action, response, Const.ORDER_DETAIL_ACTION);
                netManager.excute(request, this, this);
                break;

        }
    }

}
