/*
 * Drives a gender picker popup held in a supplied contentView. init fills a wheel with two fixed
 * labels and wires the OK and cancel buttons. OK sends a "gender" profile change through
 * netManager with this object as observer, and getResult passes the value back to listener and
 * hides the popup. show makes the view visible and replays the pop-in animation on the inner
 * panel, while hidden only sets the view to gone.
 */
package ad.ida.cqtimes.com.ad.view;

import ad.ida.cqtimes.com.ad.App;
import ad.ida.cqtimes.com.ad.R;
import ad.ida.cqtimes.com.ad.action.ChangeMyInfoAction;
import ad.ida.cqtimes.com.ad.data.SalaryRangeData;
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

public class SexChooseContainer implements View.OnClickListener,NetObserver{
    public View contentView;
    WheelView sexWheelView;
    private ChooseDay.CalendarTextAdapter sexAdapter;
    private View popPanel;
    public static interface ChangeSexOKListener{
        void sexOKnotifyInfo(String sex);
    }
    public App app;
    /**
     * Optional; when it is null, getResult still hides the popup.
     */
    public ChangeSexOKListener listener;
    public NetManager netManager;
    private List<SalaryRangeData> dataList;
    /**
     * There is no request type check: whatever result arrives is cast to ChangeMyInfoResponse and
     * its value forwarded.
     */
    @Override
    public void getResult(Request r) {
        ChangeMyInfoResponse resp= (ChangeMyInfoResponse) r.getResponse();
        if(listener!=null)
            listener.sexOKnotifyInfo(resp.value);
        hidden();
    }

    @Override
    public void notifyError(int r_type, int errorCode, String errorString) {

    }

    @Override
    public void rePost(Request r) {

    }

    public SexChooseContainer(View contentView, App app, NetManager netManager){
        this.contentView=contentView;
        this.app=app;
        this.netManager=netManager;
        init();
    }
    private void init(){
        contentView.setOnClickListener(this);
        contentView.findViewById(R.id.ok_sex).setOnClickListener(this);
        contentView.findViewById(R.id.cancel_sex).setOnClickListener(this);
        sexWheelView=(WheelView)contentView.findViewById(R.id.sex_wheel);
        popPanel=contentView.findViewById(R.id.ss3);

        // Index 0 is 男 and index 1 is 女; this order fixes the codes that onClick sends.
        ArrayList<String> listString=new ArrayList<>();
        listString.add("男");
        listString.add("女");
        sexAdapter=new ChooseDay.CalendarTextAdapter(contentView.getContext(),listString,40, 30, 22);
        sexWheelView.setVisibleItems(3);
        sexWheelView.setViewAdapter(sexAdapter);
        // When scrolling stops, the centred label is passed to ChooseDay.setTextviewSize together
        // with the adapter.
        sexWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) sexAdapter.getItemText(wheel.getCurrentItem());
                ChooseDay.setTextviewSize(currentText, sexAdapter);
            }
        });
        // Starts on the first entry, so pressing OK without scrolling sends "1".
        sexWheelView.setCurrentItem(0, true);

    }
    public void hidden(){
        contentView.setVisibility(View.GONE);
    }
    /**
     * Each call makes the view visible again and restarts the 500 ms pop_in animation on popPanel.
     */
    public void show(){
        contentView.setVisibility(View.VISIBLE);
        Animation animation= AnimationUtils.loadAnimation(contentView.getContext(), R.anim.pop_in);
        animation.setDuration(500);
        popPanel.setAnimation(animation);
        animation.start();
    }

    /**
     * Clicks on contentView itself land here too; only the listed ids act.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sex_pick_container:
                hidden();
                break;
            case R.id.cancel_sex:
                hidden();
                break;
            case R.id.ok_sex:
                // Sends a 1-based index rather than the label: 男 at index 0 gives "1" and 女 at
                // index 1 gives "2", and the listener receives that code.
                String value=""+(sexWheelView.getCurrentItem()+1);
                ChangeMyInfoAction action=new ChangeMyInfoAction(
                        UserInfo.getUserInfo(app.getDB()).token,"gender",value);
                ChangeMyInfoResponse resp=new ChangeMyInfoResponse();
                resp.value=value;
                // getResult treats any result of this request as success, and errors are dropped
                // silently by notifyError, leaving the popup open.
                Request request=new Request(action,resp, Const.CHANGE_SEX_ACTION);
                resp.value=value;
                netManager.excute(request,this,contentView.getContext());
                break;
        }
    }
}
