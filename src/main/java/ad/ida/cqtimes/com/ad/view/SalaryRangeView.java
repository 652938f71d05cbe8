/*
 * Drives a salary picker popup that lives in a supplied contentView. init fills a wheel with
 * salary values read from the app database and wires the OK and cancel buttons. OK sends the
 * centred value as a "salary" profile change through netManager with this object as observer, and
 * getResult hands the value back to listener and hides the popup. show and hidden toggle
 * visibility, and show also replays the pop-in animation on the inner panel.
 */
package ad.ida.cqtimes.com.ad.view;

import ad.ida.cqtimes.com.ad.App;
import ad.ida.cqtimes.com.ad.R;
import ad.ida.cqtimes.com.ad.action.ChangeMyInfoAction;
import ad.ida.cqtimes.com.ad.data.SalaryRangeData;
import ad.ida.cqtimes.com.ad.data.UserInfo;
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

public class SalaryRangeView implements View.OnClickListener,NetObserver{
    public View contentView;
    /**
     * Optional; when it is null, getResult skips the callback but still hides the popup.
     */
    public ChangeSalaryRangeOKListener listener;
    WheelView salaryWheelView;
    private ChooseDay.CalendarTextAdapter salaryAdapter;
    private View popPanel;
    public App app;
    public NetManager netManager;
    private List<SalaryRangeData> dataList;
    public interface ChangeSalaryRangeOKListener{
        public void salaryRangeOKnotifyInfo(String salaryRange);
    }
    /**
     * Does not check the request type, so any result delivered to this observer is treated as the
     * salary update. It reports resp.value, which onClick set to the chosen text before sending.
     */
    @Override
    public void getResult(Request r) {
        ChangeMyInfoResponse resp= (ChangeMyInfoResponse) r.getResponse();
        if(listener!=null)
            listener.salaryRangeOKnotifyInfo(resp.value);
        hidden();
    }

    @Override
    public void notifyError(int r_type, int errorCode, String errorString) {

    }

    @Override
    public void rePost(Request r) {

    }

    public SalaryRangeView(View contentView,App app,NetManager netManager){
        this.contentView=contentView;
        this.app=app;
        this.netManager=netManager;
        init();
    }
    private void init(){
        contentView.setOnClickListener(this);
        contentView.findViewById(R.id.ok_s).setOnClickListener(this);
        contentView.findViewById(R.id.cancel_s).setOnClickListener(this);
        salaryWheelView=(WheelView)contentView.findViewById(R.id.salary_wheel);
        popPanel=contentView.findViewById(R.id.ss2);
        // The wheel labels are the value fields of the stored rows, in the order
        // SalaryRangeData.all returns them; an empty table leaves the wheel empty.
        dataList=SalaryRangeData.all(app.getDB());
        ArrayList<String> listString=new ArrayList<>();
        for(int i=0;i<dataList.size();i++){
            listString.add(dataList.get(i).value);
        }
        salaryAdapter=new ChooseDay.CalendarTextAdapter(contentView.getContext(),listString,40, 30, 22);
        salaryWheelView.setVisibleItems(5);
        salaryWheelView.setViewAdapter(salaryAdapter);
        // When scrolling stops, the centred item's text is passed to ChooseDay.setTextviewSize
        // together with the adapter.
        salaryWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) salaryAdapter.getItemText(wheel.getCurrentItem());
                ChooseDay.setTextviewSize(currentText, salaryAdapter);
            }
        });
        // Starts on the first value, so pressing OK without scrolling sends the first entry of
        // dataList.
        salaryWheelView.setCurrentItem(0, true);

    }
    public void hidden(){
        contentView.setVisibility(View.GONE);
    }
    public void show(){
        contentView.setVisibility(View.VISIBLE);
        Animation animation= AnimationUtils.loadAnimation(contentView.getContext(), R.anim.pop_in);
        animation.setDuration(500);
        popPanel.setAnimation(animation);
        animation.start();
    }
    /**
     * Clicks on contentView itself also arrive here; only the ids listed below act.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.salary_pick_container:
                hidden();
                break;
            case R.id.cancel_s:
                hidden();
                break;
            case R.id.ok_s:
                // The label text itself, not its index, is sent as the new salary value, with the
                // token of the stored user.
                String value=(String)salaryAdapter.getItemText(salaryWheelView.getCurrentItem());
                ChangeMyInfoAction action=new ChangeMyInfoAction(
                        UserInfo.getUserInfo(app.getDB()).token,"salary",value);
                ChangeMyInfoResponse resp=new ChangeMyInfoResponse();
                resp.value=value;
                Request request=new Request(action,resp,299);
                resp.value=value;
                netManager.excute(request,this,contentView.getContext());
                break;
        }
    }
}
