/*
 * A bottom-sheet industry picker that fills a wheel with industry names read from the local
 * database and shows or hides its panel. On confirm it sends the chosen name to the server as the
 * user's "industry" field. The picked text is stored on the response before the request goes out,
 * so getResult can hand it to the listener once the server answers. The picker then hides itself.
 */
package ad.ida.cqtimes.com.ad.view;

import ad.ida.cqtimes.com.ad.App;
import ad.ida.cqtimes.com.ad.R;
import ad.ida.cqtimes.com.ad.action.ChangeMyInfoAction;
import ad.ida.cqtimes.com.ad.data.IndustryData;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.ChangeMyInfoResponse;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalvozo.network.NetManager;
import com.dalvozo.network.NetObserver;
import com.dalvozo.network.Request;
import com.ywl5320.pickaddress.wheel.widget.views.OnWheelScrollListener;
import com.ywl5320.pickaddress.wheel.widget.views.WheelView;

import java.util.ArrayList;
import java.util.List;

public class IndustryView implements View.OnClickListener, NetObserver {
    private List<IndustryData> dataList;
    public View contentView;
    WheelView industryWheelView;
    private ChooseDay.CalendarTextAdapter mIndustryAdapter;
    private View popPanel;
    public NetManager netManager;
    public App app;
    public ChangeIndustryOKListener listener;

    /**
     * Called by the network layer when the request from onClick completes; resp.value was filled
     * in with the chosen name before the request was sent.
     */
    @Override
    public void getResult(Request r) {
        ChangeMyInfoResponse resp = (ChangeMyInfoResponse) r.getResponse();
        if (listener != null) {
            listener.industrynotifyInfo(resp.value);
        }

        // The panel closes only once a result arrives.
        this.hidden();
    }

    @Override
    public void notifyError(int type, int errorCode, String errorMsg) {

    }

    @Override
    public void rePost(Request r) {

    }

    public interface ChangeIndustryOKListener {
        public void industrynotifyInfo(String value);
    }

    public IndustryView(View contentView, App app, NetManager netManager) {
        this.contentView = contentView;
        this.app = app;
        this.netManager = netManager;
        init();
    }

    private void init() {
        contentView.setOnClickListener(this);
        contentView.findViewById(R.id.ok_i).setOnClickListener(this);
        contentView.findViewById(R.id.cancel_i).setOnClickListener(this);
        industryWheelView = (WheelView) contentView.findViewById(R.id.industry_wheel);
        popPanel = contentView.findViewById(R.id.ss1);
        // Names are copied into a plain string list in database order, so wheel index i matches
        // dataList entry i.
        dataList = IndustryData.all(app.getDB());
        ArrayList<String> listString = new ArrayList<String>();
        for (int i = 0; i < dataList.size(); i++) {
            listString.add(dataList.get(i).name);
        }
        mIndustryAdapter = new ChooseDay.CalendarTextAdapter(contentView.getContext(), listString, 40, 30, 22);
        industryWheelView.setVisibleItems(5);
        industryWheelView.setViewAdapter(mIndustryAdapter);
        industryWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Once scrolling stops, passes the text now under the wheel's selection, together
                // with the adapter, to ChooseDay.setTextviewSize.
                String currentText = (String) mIndustryAdapter.getItemText(wheel.getCurrentItem());
                ChooseDay.setTextviewSize(currentText, mIndustryAdapter);
            }
        });
        // The wheel starts on the first industry.
        industryWheelView.setCurrentItem(0, true);
    }

    public void hidden() {
        this.contentView.setVisibility(View.GONE);
    }

    public void show() {
        this.contentView.setVisibility(View.VISIBLE);
        // The fixed 500ms replaces whatever duration pop_in declares. Only popPanel animates; the
        // backdrop appears at once.
        Animation animation = AnimationUtils.loadAnimation(this.contentView.getContext(), R.anim.pop_in);
        animation.setDuration(500);
        popPanel.setAnimation(animation);
        animation.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The backdrop contentView also routes its clicks here; a tap on the view with this id
            // closes the picker without saving.
            case R.id.industry_pick_container:
                hidden();
                break;
            case R.id.cancel_i:
                hidden();
                break;
            case R.id.ok_i:
                // The value sent is the display name itself, taken from the adapter at the wheel's
                // current index.
                String value = (String) mIndustryAdapter.getItemText(industryWheelView.getCurrentItem());
                // The current user's token from the local database goes with the change, and the
                // request is tagged with Const.CHANGE_INDUSTY_ACTION.
                ChangeMyInfoAction action = new ChangeMyInfoAction(UserInfo.getUserInfo(app.getDB()).token, "industry", value);
                ChangeMyInfoResponse response = new ChangeMyInfoResponse();
                Request request = new Request(action, response, Const.CHANGE_INDUSTY_ACTION);
                response.value = value;
                // Runs asynchronously with this as observer, so getResult or notifyError follows
                // later.
                netManager.excute(request, this, contentView.getContext());
                break;
        }

    }

}
