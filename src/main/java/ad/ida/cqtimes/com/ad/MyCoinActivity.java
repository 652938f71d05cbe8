/*
 * Shows the user's coin balance and two lists of name and value entries. onCreate binds the views,
 * reads the stored user for its token and sends a coin request through netManager. The finished
 * Request is handled in getResult, matched by its GET_COIN_ACTION type, which fills both lists and
 * the balance. addGetItem and addUseItem build one white horizontal row per entry, with the name
 * on the left and the value on the right, each followed by a divider.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.CoinInfoAction;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.CoinInfoResponse;
import ad.ida.cqtimes.com.ad.utils.ConvertUtils;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvozo.network.Request;

import java.util.List;

/**
 * Extends BaseActivity, which supplies app, netManager and the getResult callback used below.
 */
public class MyCoinActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.backbtn)
    View backBtn;

    @Bind(R.id.use_container)
    LinearLayout useContainer;

    @Bind(R.id.get_container)
    LinearLayout getContainer;

    @Bind(R.id.get_from)
    View getFromTitle;

    @Bind(R.id.use_to)
    View useToTitle;

    @Bind(R.id.bid)
    TextView balanceTextView;

    /**
     * Read from the app database in onCreate; its token goes with the coin request, so it must be
     * set before getData runs.
     */
    UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_layout);
        // Binding must follow setContentView so that the ids exist, and must come before any bound
        // field, such as backBtn below, is used.
        ButterKnife.bind(this);
        backBtn.setOnClickListener(this);
        userInfo = UserInfo.getUserInfo(app.getDB());
        getData();
        setSystemBarTintManager();
        setTopContainerHeight();
    }

    void getData() {
        // The GET_COIN_ACTION type lets getResult recognise this request, and the response object
        // is what it later reads back through getResponse.
        CoinInfoAction action = new CoinInfoAction(userInfo.token);
        CoinInfoResponse response = new CoinInfoResponse();
        Request request = new Request(action, response, Const.GET_COIN_ACTION);
        netManager.excute(request, this, this);
    }

    @Override
    public void getResult(Request result) {
        super.getResult(result);
        // Only GET_COIN_ACTION is handled here; any other type is left to the super call.
        int type = result.getType();
        switch (type) {
            case Const.GET_COIN_ACTION: {
                CoinInfoResponse response = (CoinInfoResponse) result.getResponse();
                // Rows are appended after any already in the containers, not swapped in; getData
                // is called once, from onCreate.
                addUseItem(response.useList);
                addGetItem(response.getList);
                // Concatenation hands setText a String, so a numeric amount shows as its digits;
                // an amount of 120 reads 120.
                balanceTextView.setText(""+response.amount);
                break;
            }

        }
    }

    public void addGetItem(List<CoinInfoResponse.CoinUserInfo> getList) {
        // The header is shown even for an empty list, which then adds no rows or dividers.
        getFromTitle.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // dip2px turns 10 into the padding used on all four sides of every row.
        int padding = ConvertUtils.dip2px(this, 10);

        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the name take the spare width of the horizontal row, pushing the value,
        // which only wraps its content, to the right end.
        nameParams.weight = 1;

        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Height 1 gives a thin divider, coloured sp_color in the loop.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        for (int i = 0; i < getList.size(); i++) {
            LinearLayout mainContainer = new LinearLayout(this);
            mainContainer.setBackgroundColor(Color.WHITE);
            mainContainer.setOrientation(LinearLayout.HORIZONTAL);
            mainContainer.setPadding(padding, padding, padding, padding);
            getContainer.addView(mainContainer, itemParams);

            TextView nameTextView = new TextView(this);
            mainContainer.addView(nameTextView, nameParams);
            CoinInfoResponse.CoinUserInfo info = getList.get(i);
            nameTextView.setText(info.name);

            TextView valueTextView = new TextView(this);
            valueTextView.setText(info.value);
            mainContainer.addView(valueTextView, childParams);

            View line = new View(this);
            line.setBackgroundColor(getResources().getColor(R.color.sp_color));
            // The divider goes into getContainer itself, not into the row, so it follows each row
            // as a sibling.
            getContainer.addView(line, lineParams);
        }
    }

    /**
     * Same layout as addGetItem, but fills useContainer and reveals the useToTitle header.
     */
    public void addUseItem(List<CoinInfoResponse.CoinUserInfo> useList) {
        useToTitle.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = ConvertUtils.dip2px(this, 10);

        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.weight = 1;

        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        for (int i = 0; i < useList.size(); i++) {
            LinearLayout mainContainer = new LinearLayout(this);
            mainContainer.setBackgroundColor(Color.WHITE);
            mainContainer.setOrientation(LinearLayout.HORIZONTAL);
            mainContainer.setPadding(padding, padding, padding, padding);
            useContainer.addView(mainContainer, itemParams);
            TextView nameTextView = new TextView(this);
            mainContainer.addView(nameTextView, nameParams);
            CoinInfoResponse.CoinUserInfo info = useList.get(i);
            nameTextView.setText(info.name);

            TextView valueTextView = new TextView(this);
            valueTextView.setText(info.value);
            mainContainer.addView(valueTextView, childParams);

            View line = new View(this);
            line.setBackgroundColor(getResources().getColor(R.color.sp_color));
            useContainer.addView(line, lineParams);
        }
    }

    @Override
    public void onClick(View v) {
        // backbtn is the only view given this listener in onCreate, so a click on it closes the
        // activity.
        int id = v.getId();
        switch (id) {
            case R.id.backbtn: {
                MyCoinActivity.this.finish();
                break;
            }
        }
    }
}
