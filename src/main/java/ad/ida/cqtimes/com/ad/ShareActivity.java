/*
 * Shows the server's share page in a WebView and lets that page ask the app to share a link. The
 * page is loaded with the stored token and talks to the app through the WVJB bridge client. The
 * handler given to the bridge parses each message as JSON and passes its url and content to
 * showShare. showShare sets share contents on the Umeng share service and opens its panel, and
 * after a successful post it reports completion to the server through netManager. Both the
 * hardware back key and the back button step through page history before finishing the screen.
 */
package ad.ida.cqtimes.com.ad;

import ad.iad.webview.WVJBWebViewClient;
import ad.ida.cqtimes.com.ad.action.ShareCompleteAction;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.ShareCompleteResponse;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvozo.network.Request;
import com.dalvozo.network.StringUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.webview)
    WebView webView;
    @Bind(R.id.backbtn)
    ImageButton bachBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        setSystemBarTintManager();
        setTopContainerHeight();

        bachBtn.setOnClickListener(this);
        // The bridge client is installed before loadUrl so that calls from the page reach its
        // handlers.
        MyWebViewClient client = new MyWebViewClient(webView);
        webView.setWebViewClient(client);
        WebSettings settings = webView.getSettings();

        // JavaScript must be on for the page to use the bridge.
        settings.setJavaScriptEnabled(true);
        settings.setUserAgentString("yueyong_android");

        String token = UserInfo.getUserInfo(app.getDB()).token;
        webView.loadUrl("http://" + App.instance.getApi().api_host + "/mall/share?token=" + token);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through page history and only falls through to the default
        // behaviour when there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbtn:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    class MyWebViewClient extends WVJBWebViewClient {
        /**
         * The handler passed to the superclass receives the page's messages, whose text is parsed
         * as JSON.
         */
        public MyWebViewClient(WebView webView) {
            super(webView, new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
                    String text = data.toString();
                    JSONObject request = new JSONObject();
                    try {
                        // If the text is not valid JSON, the empty object created above is kept,
                        // so url and content become empty strings and showShare still runs with
                        // them.
                        request = new JSONObject(text);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (request != null) {
                        request.optString("type");
                        String content = request.optString("content");
                        String url = request.optString("url");
                        showShare(url, content);
                    }
                }
            });
            this.enableLogging();
            // Named handler the page can call as testObjcCallback; it toasts the data it received.
            this.registerHandler("testObjcCallback", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    Toast.makeText(getBaseContext(), "testObjcCallback called:" + data, Toast.LENGTH_LONG).show();
                }
            });

            //send
            this.send("A string sent from ObjC before Webview has loaded.", new WVJBResponseCallback() {
                @Override
                public void callback(Object data) {

                }
            });
            //callHandler and get response
            try {
                // Calls the page's testJavascriptHandler with a small JSON payload and toasts
                // whatever reply comes back. The catch only covers the exception the JSONObject
                // constructor declares.
                this.callHandler("testJavascriptHandler", new JSONObject("{\"foo\":\"before ready\" }"), new WVJBResponseCallback() {
                    @Override
                    public void callback(Object data) {
                        Toast.makeText(getBaseContext(), "ObjC call testJavascriptHandler got response! :" + data, Toast.LENGTH_LONG).show();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Registers one share content per platform type, using the app name, the app icon and
     * targetUrl, then opens the share panel. Success is reported by the listener registered
     * afterwards.
     */
    private void showShare(String targetUrl, String shareContent) {
        //设置友盟分享
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        String shareTitle = getString(R.string.app_name);
        UMImage umImage = new UMImage(this, R.drawable.icon);
        String appWebSite = "url";

        mController.setAppWebSite(appWebSite);
        QZoneShareContent qZoneShareContent = new QZoneShareContent(umImage);
        qZoneShareContent.setTitle(shareTitle);
        qZoneShareContent.setShareContent(shareContent);
        qZoneShareContent.setTargetUrl(targetUrl);
        mController.setShareMedia(qZoneShareContent);
        //设置微信分享的内容
        WeiXinShareContent media = new WeiXinShareContent(umImage);
        media.setTitle(shareTitle);
        media.setShareContent(shareContent);
        media.setTargetUrl(targetUrl);
        mController.setShareMedia(media);
        //设置朋友圈分享的内容
        CircleShareContent circleShareContent = new CircleShareContent(umImage);
        circleShareContent.setTitle(shareContent);
        circleShareContent.setShareContent(shareTitle);
        circleShareContent.setTargetUrl(targetUrl);
        mController.setShareMedia(circleShareContent);

        SinaShareContent sinaShareContent = new SinaShareContent(umImage);
        sinaShareContent.setTitle(shareTitle);
        // The Sina text has the link appended directly, with no separator; for example, content
        // "Hi" and url u give "Hiu".
        sinaShareContent.setShareContent(shareContent + targetUrl);
        sinaShareContent.setTargetUrl(targetUrl);
        mController.setShareMedia(sinaShareContent);

        // Removes QQ, TENCENT, QZONE and SINA from the platforms offered in the panel.
        mController.getConfig().removePlatform(SHARE_MEDIA.QQ, SHARE_MEDIA.TENCENT, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
        mController.openShare(this, false);
        // Reported once the user has shared (200), not when the panel closes without it.
        mController.registerListener(new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                // On success, the server is told share type 4, with the app's version name passed
                // as the id argument.
                if (eCode == 200) {
                    shareComplete(4, StringUtils.getAppVersionName(ShareActivity.this));
                }
            }
        });
    }

    /**
     * Sends the stored token, type and id as a SHARE_COMPLETE request. ShareActivity does not
     * override getResult, so the inherited one handles the reply.
     */
    private void shareComplete(int type, String id) {
        ShareCompleteAction action = new ShareCompleteAction(UserInfo.getUserInfo(app.db).token, type, id);
        ShareCompleteResponse response = new ShareCompleteResponse();
        Request request = new Request(action, response, Const.SHARE_COMPLETE);
        netManager.excute(request, this, this);
    }
}
