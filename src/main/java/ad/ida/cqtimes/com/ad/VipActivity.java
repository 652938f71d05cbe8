/*
 * Shows the signed-in user's VIP details. onCreate binds the five views, then sends a single
 * VIP-info request carrying the stored user token and shows a progress dialog. The network manager
 * hands the reply back through getResult, which fills the face image, name, level, expiry and
 * amount. The views must be bound before the request goes out, because getResult writes to them.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.VipInfoAction;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.data.VipInfoData;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.VipInfoResponse;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvozo.network.Request;
import com.dalvozo.network.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The user's VIP state: face, name, level, expiry date and amount, loaded by request 314.
 */
public class VipActivity extends BaseActivity implements View.OnClickListener {
    ImageView faceImage;
    TextView nameText;
    TextView levelText;
    TextView expireText;
    TextView amountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        findViewById(R.id.backbtn).setOnClickListener(this);
        faceImage = (ImageView) findViewById(R.id.vip_face);
        nameText = (TextView) findViewById(R.id.vip_name);
        levelText = (TextView) findViewById(R.id.vip_level);
        expireText = (TextView) findViewById(R.id.vip_expire);
        amountText = (TextView) findViewById(R.id.vip_amount);
        setSystemBarTintManager();
        setTopContainerHeight();
        // The token comes from the user record in the app database. The request type
        // GET_VIP_INFO_ACTION is what getResult switches on to recognise the reply.
        VipInfoAction action = new VipInfoAction(UserInfo.getUserInfo(app.getDB()).token);
        Request request = new Request(action, new VipInfoResponse(), Const.GET_VIP_INFO_ACTION);
        showProgressDialog(getString(R.string.loading));
        // The activity is passed in both slots, so its getResult receives the reply.
        netManager.excute(request, this, this);
    }

    @Override
    public void getResult(Request r) {
        // The base class handles the reply first, before the VIP fields are filled.
        super.getResult(r);
        switch (r.getType()) {
            case Const.GET_VIP_INFO_ACTION:
                VipInfoData data = ((VipInfoResponse) r.getResponse()).vipInfoData;
                ImageLoader.getInstance().displayImage(data.face, faceImage, options);
                nameText.setText(data.name);
                levelText.setText(getString(R.string.vip_level) + data.vip_level);
                // expire_time is in seconds; getPHPTime turns it into a date.
                expireText.setText(getString(R.string.vip_expire) + StringUtils.getPHPTime(data.expire_time));
                // The amount text is the amount label, then the currency sign, then data.amt as
                // the server sent it.
                amountText.setText(getString(R.string.amount) + getString(R.string.rmb) + data.amt);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbtn:
                finish();
                break;
        }
    }
}
