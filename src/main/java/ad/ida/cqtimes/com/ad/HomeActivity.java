/*
 * Main screen that switches between a home panel and a personal panel, handles the daily sign-in
 * and checks for app updates. onCreate binds the views and sets the sign label from a locally
 * stored per-day key. It then builds HomeView and MineView, registers share handlers and fires two
 * requests: one for sign status and one for an update check. Replies arrive in getResult, which
 * dispatches on the request type. A successful sign-in plays a page in the WebView that receives
 * the earned points, and the WebView is hidden two seconds after the page finishes loading. The
 * back key needs two presses within two seconds to quit, tracked by a static flag and a delayed
 * handler message.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.CheckUpdateAction;
import ad.ida.cqtimes.com.ad.action.UserCheckInAction;
import ad.ida.cqtimes.com.ad.action.UserInfoFreshAction;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.CheckUpdateResponse;
import ad.ida.cqtimes.com.ad.response.UserCheckInResponse;
import ad.ida.cqtimes.com.ad.response.UserInfoFreshResponse;
import ad.ida.cqtimes.com.ad.services.DownloadServices;
import ad.ida.cqtimes.com.ad.view.CircleRefreshLayout;
import ad.ida.cqtimes.com.ad.view.HomeView;
import ad.ida.cqtimes.com.ad.view.LeftAndRightDialog;
import ad.ida.cqtimes.com.ad.view.MineView;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvozo.network.NetManager;
import com.dalvozo.network.Request;
import com.dalvozo.network.StringUtils;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Calendar;
import java.util.List;

/**
 * Serves as its own click listener for the sign label and both tab buttons, and as the network
 * callback through getResult and notifyError.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, Runnable{
    /**
     * Static reference to the current instance, set in onCreate and cleared in onDestroy.
     */
    public static HomeActivity instance = null;

    @Bind(R.id.home_btn)
    LinearLayout homeLinearLayout;
    @Bind(R.id.mine_btn)
    LinearLayout mineLinearLayout;
    @Bind(R.id.home_view)
    CircleRefreshLayout scrollview;
    @Bind(R.id.mine_view)
    LinearLayout mineView;
    @Bind(R.id.top_container)
    View homeTitle;
    @Bind(R.id.dropview)
    WebView webView;
    @Bind(R.id.sign)
    TextView signTextView;

    /**
     * Selected tab: 0 for the home panel and 1 for the personal panel. onClick switches only when
     * the tapped tab differs from this value.
     */
    int index = 0;
    HomeView homeView;
    MineView myView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // Sizes the top spacer to exactly the status-bar height so that content starts below the
        // status bar.
        View fitTopView = findViewById(R.id.top_fit);
        int statusHeight = StringUtils.getStatusHeight(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusHeight);
        fitTopView.setLayoutParams(lp);
        signTextView = (TextView)findViewById(R.id.sign);

        // Builds today's key as year-month-day. Calendar.MONTH is zero-based, so January gives 0.
        // The same format is written after a successful sign-in, so both places must stay
        // identical.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // An empty stored value means no sign-in is recorded for today, and the label is made
        // clickable. Otherwise the label shows the signed text and gets no listener.
        if(StringUtils.getKeyValue(this,year+"-"+month+"-"+day).equals("")){
            signTextView.setOnClickListener(this);
        }else{
            signTextView.setText(getResources().getString(R.string.signed_string));
        }

        homeView = new HomeView(this,scrollview,netManager,app);
        // Decodes the tab cursor image only to read its height, then recycles it. The bottom
        // margin is 100/113 of that height: a 113-pixel cursor gives 100, and a 90-pixel cursor
        // gives 79 after truncation.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),R.drawable.pink_cursor);
        float height = bitmap.getHeight();
        bitmap.recycle();
        float  margin = ((100*height)/113);
        homeView.setMarginBottom((int)margin);
        homeView.reset();
        myView = new MineView(mineView,this,app,netManager);
        homeLinearLayout.setOnClickListener(this);
        mineLinearLayout.setOnClickListener(this);
        resetHandler.postDelayed(this,1000);
        // This order runs after layout setup: share handlers are registered first, then the
        // sign-status and update requests are sent, and their replies come back through getResult.
        addUmeng();
        getSignStatus();
        setSystemBarTintManager();
        setTopContainerHeight();
        checkUpdate();
    }

    /**添加友盟第三方*/
    private void addUmeng(){
        // 添加微信平台
        UMWXHandler wxCircleHandler = new UMWXHandler(this,"YOUR_WECHAT_APP_ID","YOUR_WECHAT_APP_SECRET");
        // Registers the handler for sharing to the WeChat moments feed. The handler below, without
        // setToCircle, covers plain WeChat, and each handler is added to the SDK separately.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        // 参数1为当前Activity， 参数2为开发者在微信开放平台注册的appId， 参数3为开发者在微信开放平台注册的appKey.
        UMWXHandler wxHandler = new UMWXHandler(this,"YOUR_WECHAT_APP_ID","YOUR_WECHAT_APP_SECRET");
        wxHandler.addToSocialSDK();

        // 添加QQ平台
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this,"你的APP ID","你的APP KEY");
        qZoneSsoHandler.addToSocialSDK();
    }

    /**获取签到状态*/
    private void getSignStatus(){
        // Uses the stored user's token; the reply comes back with the GET_SIGN_STATUS type.
        String token = UserInfo.getUserInfo(app.getDB()).token;
        UserInfoFreshAction action = new UserInfoFreshAction(token);
        UserInfoFreshResponse response = new UserInfoFreshResponse();
        Request r = new Request(action,response, Const.GET_SIGN_STATUS);
        netManager.excute(r,this,this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // The back key never reaches the default handling; exit() decides whether the app quits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            handled = false;
        }else{
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Static, so it is shared by all instances. It is true only during the two seconds after a
     * first back press.
     */
    private static boolean isExit = false;

    /**
     * Any message clears the flag; exit() sends one with a two-second delay.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * A first press shows a toast and arms the flag. A second press before the delayed message
     * clears the flag finishes the activity and ends the process. For example, presses at 0 s and
     * 1.5 s quit, while presses at 0 s and 2.5 s show the toast twice.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.perss_again), Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    private void checkUpdate(){
        UserInfo userInfo = UserInfo.getUserInfo(app.getDB());
        // Skips the update check when no user is stored, because the request needs the token.
        if(userInfo!=null){
            // Sends the installed version name together with the token; the have_new flag in the
            // reply decides whether a dialog appears.
            CheckUpdateAction action = new CheckUpdateAction(StringUtils.getAppVersionName(this),userInfo.token);
            CheckUpdateResponse response = new CheckUpdateResponse();
            Request checkUpdateRequest = new Request(action,response, Const.CHECK_UPDATE_ACTION);
            NetManager netManager = NetManager.getManager();
            netManager.excute(checkUpdateRequest,this,this);
        }
    }

    /**
     * Rebuilds the home panel whenever it receives a message.
     */
    Handler resetHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            homeView.reset();
        }
    };

    @Override
    protected void onDestroy() {
        // Clearing the reference before super means instance does not keep pointing at a destroyed
        // activity.
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id){
            // A tap on the sign label sends the check-in request and shows a progress dialog with
            // the sign-loading text.
            case R.id.sign:
                UserInfo userInfo = UserInfo.getUserInfo(app.getDB());
                UserCheckInAction action = new UserCheckInAction(userInfo.token);
                UserCheckInResponse response = new UserCheckInResponse();
                Request request = new Request(action,response, Const.USER_CHECK_IN_ACTION);
                netManager.excute(request,this,this);
                showProgressDialog(getResources().getString(R.string.sign_loading));
                break;
            case R.id.home_btn:
                // Acts only on a real tab change. It shows the home panel and title, hides the
                // personal panel, refreshes the home content and moves the pink cursor to the home
                // tab.
                if(index!=0){
                    index = 0;
                    scrollview.setVisibility(View.VISIBLE);
                    homeTitle.setVisibility(View.VISIBLE);
                    mineView.setVisibility(View.GONE);
                    homeView.reset();
                    homeLinearLayout.setBackgroundResource(R.drawable.pink_cursor);
                    mineLinearLayout.setBackgroundResource(R.drawable.none_cursor);
                }
                break;
            case R.id.mine_btn:
                // Mirrors the home case, except the personal panel is not reset here; onResume and
                // onActivityResult refresh it.
                if(index!=1){
                    index = 1;
                    homeTitle.setVisibility(View.GONE);
                    scrollview.setVisibility(View.GONE);
                    mineView.setVisibility(View.VISIBLE);
                    homeLinearLayout.setBackgroundResource(R.drawable.none_cursor);
                    mineLinearLayout.setBackgroundResource(R.drawable.pink_cursor);
                }
                break;
        }
    }

    /**
     * Points from the last check-in reply, read later by WebViewClientJelly when the page finishes
     * loading.
     */
    String point;
    @Override
    public void getResult(Request r) {
        super.getResult(r);
        int type = r.getType();
        switch(type){
            case Const.CHECK_UPDATE_ACTION:
                final CheckUpdateResponse updateResponse = (CheckUpdateResponse)r.getResponse();
                // A have_new value of 0 only logs. Any other value opens a non-cancelable dialog
                // whose left button starts the download and whose right button declines.
                if(updateResponse.have_new==0){
                    Log.e("检查更新","当前是最新版本");
                }else{
                    Log.e("检查更新","有最新版本");
                    final LeftAndRightDialog dialog = new LeftAndRightDialog(this,getString(R.string.update_version),updateResponse.des,getString(R.string.update),getString(R.string.cancel_string),null,null);
                    dialog.leftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Hands the download URL to DownloadServices with notification id 0,
                            // then closes the dialog.
                            Intent i = new Intent(HomeActivity.this,DownloadServices.class);
                            i.putExtra("url",updateResponse.download_url);
                            i.putExtra("notifyId",0);
                            startService(i);
                            dialog.dismiss();
                        }
                    });
                    dialog.rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Declining when is_force is 1 ends the process instead of returning
                            // to the app.
                            if(updateResponse.is_force==1){
                                System.exit(0);
                            }
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;
            case Const.USER_CHECK_IN_ACTION:
                // Skips the animation and the bookkeeping when the label already shows the signed
                // text, so a repeated reply does not play the animation twice.
                if(!signTextView.getText().toString().trim().equals(getResources().getString(R.string.signed_string))){
                UserCheckInResponse response = (UserCheckInResponse)r.getResponse();
                point = response.point;
                webView.setVisibility(View.VISIBLE);
                WebSettings settings = webView.getSettings();
                // JavaScript must be on for jsExec to run once the asset page loads. The
                // background is made fully transparent so the page overlays the screen.
                settings.setJavaScriptEnabled(true);
                webView.setBackgroundColor(0);
                webView.getBackground().setAlpha(0);
                String url = "file:///android_asset/dropmoney.html";
                webView.setWebViewClient(new WebViewClientJelly());
                webView.loadUrl(url);
                int year = Calendar.getInstance().get(Calendar.YEAR);
                int month = Calendar.getInstance().get(Calendar.MONTH);
                int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                // Records today's key, so the next onCreate on the same day shows the label as
                // signed.
                StringUtils.setKeyValue(this, year + "-" + month + "-" + day);
                signTextView.setText(getResources().getString(R.string.signed_string));
                }
                break;
            case Const.GET_SIGN_STATUS:
                UserInfoFreshResponse fResponse = (UserInfoFreshResponse)r.getResponse();
                List<UserInfoFreshResponse.NotiInfo> list = fResponse.notiList;
                // Only entries of type 10 affect the label: value 1 marks it signed and disables
                // it, and any other value shows the sign text. If there are several such entries,
                // the last one sets the text, and a disable is never undone here.
                for(int i=0;i<list.size();i++){
                    UserInfoFreshResponse.NotiInfo item = list.get(i);
                    if(item.type==10){
                        if(item.value==1){
                            signTextView.setText(getResources().getString(R.string.signed_string));
                            signTextView.setEnabled(false);
                        }else{
                            signTextView.setText(getResources().getString(R.string.sign_string));
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void notifyError(int type, int errorCode, String errorMsg) {
        super.notifyError(type, errorCode, errorMsg);
        switch(type){
            case Const.USER_CHECK_IN_ACTION:
                // Error code 5400 on check-in marks the label as signed and disables it; other
                // check-in errors change nothing here.
                if(errorCode==5400){
                    signTextView.setText(getResources().getString(R.string.signed_string));
                    signTextView.setEnabled(false);
                }
                break;
        }
    }

    /**
     * Hides the drop-animation WebView; it is triggered two seconds after the page finishes
     * loading.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            webView.setVisibility(View.GONE);
        }
    };
    /**
     * Keeps navigation inside the WebView. When the page finishes, it passes the points to the
     * page's jsExec function.
     */
    private class WebViewClientJelly extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // point is placed into the script text unquoted, so a point value of 20 produces the
            // call jsExec( 20 ).
            webView.loadUrl("javascript:jsExec( "+point+" )");
            // Posts a runnable that, after 2000 ms, sends an empty message to handler, which hides
            // the WebView.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            },2000);
            // Refreshes the personal panel once the sign-in page has run.
            myView.reset();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity refreshes the personal panel, whatever the request or result
        // code.
        myView.reset();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both panels are rebuilt on every resume, including the first resume right after
        // onCreate.
        homeView.reset();
        myView.reset();
    }

    @Override
    public void run() {
    }
}
