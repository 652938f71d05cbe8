/*
 * Shows the payment-success screen picked by the "BTYPE" extra. For "2" and "3" it also asks the
 * server for the order's ticket and shows it when the reply arrives. onCreate picks the layout and
 * builds a PayOverAction from the order id and the stored user token. It sends that action through
 * netManager, tagged with a request type constant, and getResult dispatches on the same constant.
 * Both buttons close any open product detail page together with this screen.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.PayOverAction;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.PayOverResponse;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvozo.network.Request;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {
    public int type;
    public String buy_type;
    public String order_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present, because equals is called on it directly.
        buy_type = getIntent().getStringExtra("BTYPE");
        type = getIntent().getIntExtra("type",0);
        UserInfo userInfo = UserInfo.getUserInfo(app.getDB());
        // Type "1" shows a static layout and sends no request.
        if(buy_type.equals("1")){
            setContentView(R.layout.activity_pay_success);
        }else if(buy_type.equals("2")){
            order_id = getIntent().getStringExtra("order_id");
            setContentView(R.layout.activity_xianchang_pay_success);
            PayOverAction pa = new PayOverAction(order_id, userInfo.token);
            PayOverResponse pr= new PayOverResponse();
            pr.buyType = buy_type;
            // Types "2" and "3" build the same action and differ only in this tag, which picks the
            // matching branch in getResult.
            Request request = new Request(pa, pr, Const.PAY_OVER_ACTION);
            netManager.excute(request,PaySuccessActivity.this,this);
            showProgressDialog("正在获取数据，请稍等");
        }else if(buy_type.equals("3")){
            setContentView(R.layout.activity_xianshang_pay_success);
            order_id = getIntent().getStringExtra("order_id");
            PayOverAction pa = new PayOverAction(order_id, userInfo.token);
            PayOverResponse pr= new PayOverResponse();
            pr.buyType = buy_type;
            Request request = new Request(pa, pr, Const.PAY_OVER_XIANSHANG_ACTION);
            netManager.excute(request,PaySuccessActivity.this,this);
            showProgressDialog("正在获取数据，请稍等");
        }
        // Both ids are used without a null check, so every layout chosen above has to contain
        // them.
        findViewById(R.id.back_to_home).setOnClickListener(this);
        findViewById(R.id.backbtn).setOnClickListener(this);
        setSystemBarTintManager();
        setTopContainerHeight();

    }

    @Override
    public void getResult(Request r) {
        super.getResult(r);
        int type = r.getType();
        switch (type) {
            // Reply to a type "2" request: the QR image is loaded from the returned address by
            // Universal Image Loader, and the ticket code is set as text.
            case Const.PAY_OVER_ACTION:
                PayOverResponse response=(PayOverResponse)r.getResponse();
                ImageView qr_code=(ImageView)findViewById(R.id.qr_code);
                ImageLoader.getInstance().displayImage(response.qrcode,qr_code);
                TextView code=(TextView)findViewById(R.id.code);
                code.setText(response.ticket_code);
                break;
            // Reply to a type "3" request: only the ticket code is shown.
            case Const.PAY_OVER_XIANSHANG_ACTION:
                PayOverResponse onlineResponse=(PayOverResponse)r.getResponse();
                TextView onlineCode=(TextView)findViewById(R.id.code);
                onlineCode.setText(onlineResponse.ticket_code);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.backbtn:
            case R.id.back_to_home:
                // The static instance is non-null only while a product page is alive, so closing
                // here also drops that page from the back stack.
                if(ProductDetailWebActivity.instance!=null)
                    ProductDetailWebActivity.instance.finish();
                finish();
                break;
        }
    }
}
