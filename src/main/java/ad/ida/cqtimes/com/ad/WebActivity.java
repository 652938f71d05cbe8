/*
 * Shows a web page in a WebView and adds merchant features on top of it. onCreate reads the intent
 * extras, loads the URL and may request merchant info; getResult stores the reply, which the
 * share, favorite and dial actions later use. The nested web client decides at each page start
 * whether the page is a merchant page, which toggles the favorite button and changes the share
 * content. It also routes JSON messages from page scripts to dialing, to new activities or to
 * closing. Network calls go through netManager, and getResult tells the replies apart by their
 * request-type constant.
 */
package ad.ida.cqtimes.com.ad;

import ad.iad.webview.WVJBWebViewClient;
import ad.ida.cqtimes.com.ad.action.FavoriteAction;
import ad.ida.cqtimes.com.ad.action.MerchantInfoAction;
import ad.ida.cqtimes.com.ad.action.ShareCompleteAction;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.FavoriteResponse;
import ad.ida.cqtimes.com.ad.response.MerchantInfoResponse;
import ad.ida.cqtimes.com.ad.response.ShareCompleteResponse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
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

public class WebActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.webview)
    public WebView webView;
    @Bind(R.id.backbtn)
    public View backBtn;
    @Bind(R.id.sharebtn)
    public View shareBtn;
    @Bind(R.id.collect_btn)
    public ImageView collectionBtn;
    /**
     * Contact and location data are filled only from the merchant info reply in getResult; tel
     * stays null until then, so a dial request from the page is ignored before that reply.
     */
    public String tel;
    public String lat;
    public String lng;
    public String address;
    /**
     * True while the current page URL contains merchant_index; set in onPageStarted and read when
     * sharing to choose merchant or ad content.
     */
    private boolean isMerchant = false;


    public String type;
    public String url;
    public int aid;
    public String img;
    public String name;
    public int merchant_id;
    /**
     * Share link for ad pages, taken from the intent; merchant pages share merchant_url instead.
     */
    private String share_url;
    public String merchant_name;
    public String merchant_url;
    public String merchant_img;
    /**
     * Chooses the merchant lookup key in onCreate: 1 (the default) uses aid, 2 uses merchant_id,
     * and any other value skips the lookup.
     */
    public int url_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        aid = getIntent().getIntExtra("aid", 0);
        img = getIntent().getStringExtra("img");
        name = getIntent().getStringExtra("name");
        url_type = getIntent().getIntExtra("url_type", 1);
        merchant_id = getIntent().getIntExtra("merchant_id", 0);
        share_url = getIntent().getStringExtra("share_url");

        merchant_name = getIntent().getStringExtra("merchant_name");
        // setContentView must run before ButterKnife.bind, which looks up the bound views in this
        // layout; every view access below depends on that order.
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setUserAgentString("yueyong_android");
        backBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        collectionBtn.setOnClickListener(this);

        // The client is installed before loadUrl so its onPageStarted and URL handling also apply
        // to the first page.
        WVJBWebViewClient webViewClient = new MyWebViewClient(webView);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(url);


        // With url_type 2 and merchant_id 5 this calls getMerchantDataByAid(0, 5); with the
        // default url_type 1 and aid 0, no request is made here.
        if (aid != 0 && url_type == 1) {
            getMerchantDataByAid(aid, 0);
        } else if (merchant_id != 0 && url_type == 2) {
            getMerchantDataByAid(0, merchant_id);
        }

    }

    /**
     * Sends the merchant info request with whichever of aid or mid is nonzero, plus the token of
     * the user stored in the app database; getResult recognises the reply by the
     * GET_MERCHANT_INFO_BY_AD_ID type set here.
     */
    void getMerchantDataByAid(int aid, int mid) {
        MerchantInfoAction action = new MerchantInfoAction(aid, mid, UserInfo.getUserInfo(app.getDB()).token);
        MerchantInfoResponse response = new MerchantInfoResponse();
        Request request = new Request(action, response, Const.GET_MERCHANT_INFO_BY_AD_ID);
        netManager.excute(request, this, this);
    }

    @Override
    public void getResult(Request request) {
        super.getResult(request);
        // Dispatches on the type each request was built with; SHARE_COMPLETE replies land in
        // default and change nothing here.
        int type = request.getType();
        switch (type) {
            case Const.GET_MERCHANT_INFO_BY_AD_ID:
                MerchantInfoResponse mrResponse = (MerchantInfoResponse) request.getResponse();
                tel = mrResponse.tel;
                lat = mrResponse.lat;
                lng = mrResponse.lng;
                address = mrResponse.address;
                // The server title replaces any merchant_name from the intent, so sharing uses the
                // server value once this reply arrives.
                merchant_name = mrResponse.title;
                merchant_img = mrResponse.img_url;
                // An unfollowed merchant keeps whatever icon is showing; onPageStarted restores
                // the plain icon on non-merchant pages.
                if (1 == mrResponse.is_follow) {
                    collectionBtn.setBackgroundResource(R.drawable.collected_icon);
                }
                // Share stays hidden on merchant pages until this reply, so merchant_name and
                // merchant_img are set before they can be shared.
                shareBtn.setVisibility(View.VISIBLE);
                break;
            case Const.SET_FAVORITE_ACTION:
                collectionBtn.setBackgroundResource(R.drawable.collected_icon);
                Toast.makeText(this, "收藏成功", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key walks the WebView history first and leaves through the base
        // handling only once no earlier page remains.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backbtn:
                if (webView.canGoBack()) {   //返回上个页面
                    webView.goBack();
                } else {
                    // RESULT_OK is set before finish so the caller receives it, the same as the
                    // page's finish message.
                    WebActivity.this.setResult(RESULT_OK);
                    WebActivity.this.finish();
                }
                break;
            case R.id.collect_btn:
                // Favorites the current merchant_id, sent as a string together with the constant
                // 2; the button is visible only on merchant pages, and getResult marks the icon
                // when the reply comes.
                FavoriteAction action = new FavoriteAction("" + merchant_id, UserInfo.getUserInfo(app.getDB()).token, 2);
                FavoriteResponse favorityResponse = new FavoriteResponse();
                Request favorityRequest = new Request(action, favorityResponse, Const.SET_FAVORITE_ACTION);
                netManager.excute(favorityRequest, this, this);
                break;
            case R.id.sharebtn:
                // Share content is rebuilt on every click from the current page kind, so it
                // follows the latest page start and merchant reply.
                final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
                String shareTitle = name;
                String shareContent = "免费获得商品，和我一起玩“悦用”\n";
                String shareUrl = share_url;
                UMImage urlImage = null;

                //设置分享内容
                if (isMerchant) {
                    // On merchant pages a null merchant_name becomes an empty title, an empty
                    // merchant_url falls back to the start URL, and an empty merchant image falls
                    // back to the app icon.
                    shareTitle = merchant_name == null ? "" : merchant_name;
                    shareContent = "免费兑换了N多商品，一如既往的好！";
                    shareUrl = StringUtils.isEmpty(merchant_url) ? url : merchant_url;
                    if (!StringUtils.isEmpty(merchant_img)) {
                        urlImage = new UMImage(this, merchant_img);
                    } else {
                        urlImage = new UMImage(this, R.drawable.icon);
                    }
                } else {
                    // Ad pages keep the intent's name and share_url and use the ad image, or the
                    // app icon when img is empty.
                    if (!StringUtils.isEmpty(img)) {
                        urlImage = new UMImage(this, img);
                    } else {
                        urlImage = new UMImage(this, R.drawable.icon);
                    }
                }
                //QQ空间
                QZoneShareContent qzone = new QZoneShareContent(urlImage);
                qzone.setTitle(shareTitle);
                qzone.setShareContent(shareContent);
                qzone.setTargetUrl(shareUrl);
                mController.setShareMedia(qzone);

                //微信
                WeiXinShareContent weixinContent = new WeiXinShareContent(urlImage);
                weixinContent.setTitle(shareTitle);
                weixinContent.setShareContent(shareContent);
                weixinContent.setTargetUrl(shareUrl);
                mController.setShareMedia(weixinContent);

                // 设置朋友圈分享的内容
                CircleShareContent circleMedia = new CircleShareContent(urlImage);
                // The moments entry uses the share text as its title, not shareTitle.
                circleMedia.setTitle(shareContent);
                circleMedia.setShareContent(shareContent);
                circleMedia.setTargetUrl(shareUrl);
                mController.setShareMedia(circleMedia);

                // 设置新浪微博的分享内容
                SinaShareContent sinaContent = new SinaShareContent(urlImage);
                sinaContent.setTitle(shareTitle);
                // Weibo gets the link appended to the text itself.
                sinaContent.setShareContent(shareContent + shareUrl);
                sinaContent.setTargetUrl(shareUrl);
                mController.setShareMedia(sinaContent);

                // 移除平台
                mController.getConfig().removePlatform(SHARE_MEDIA.QQ, SHARE_MEDIA.TENCENT, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);

                // openShare shows the platform panel, leaving out the four platforms removed just
                // before.
                mController.openShare(this, false);

                // Merchant pages report type 3 with merchant_id and other pages report type 1 with
                // aid; both values are final so the listener can capture them.
                final int type;
                final String share_id;
                if(isMerchant) {
                    type = 3;
                    share_id = "" + merchant_id;
                }else{
                    type = 1;
                    share_id = "" + aid;
                }

                // Reported once the user has shared (200), not when the panel closes without it.
                mController.registerListener(new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                        if (eCode == 200) {
                            shareComplete(type, share_id);
                        }
                    }
                });
                break;
        }
    }


    /**
     * Tells the server that a share finished, using the stored user token; the reply has no branch
     * of its own in getResult.
     */
    private void shareComplete(int type,String share_id){
        ShareCompleteAction action = new ShareCompleteAction(UserInfo.getUserInfo(app.db).token,type,share_id);
        ShareCompleteResponse response = new ShareCompleteResponse();
        Request request = new Request(action,response, Const.SHARE_COMPLETE);
        netManager.excute(request,this,this);
    }

    /**
     * Connects the page and the activity: the default handler takes JSON messages from page
     * scripts, and the overrides track the page kind and catch tel: links.
     */
    class MyWebViewClient extends WVJBWebViewClient {

        public MyWebViewClient(WebView webView) {
            super(webView, new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    // A message that is not valid JSON leaves dataJson as the empty object, so
                    // optString below finds no known type and nothing happens.
                    String text = data.toString();
                    JSONObject dataJson = new JSONObject();
                    try {
                        dataJson = new JSONObject(text);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (dataJson != null) {
                        // optString returns a default instead of null for a missing key, so the
                        // switch on strings cannot throw.
                        String type = dataJson.optString("type");
                        switch (type) {
                            case "tel":
                                // ACTION_DIAL opens the dialer with the number filled in; it does
                                // not place the call.
                                if (tel != null) {
                                    Uri uri = Uri.parse("tel:" + tel);
                                    Intent it = new Intent(Intent.ACTION_DIAL, uri);
                                    startActivity(it);
                                }
                                break;
                            case "clickmerchant":
                                break;
                            case "album":
                                // The id is passed on unparsed, as a string extra named
                                // merchantid.
                                String mid = dataJson.optString("id");
                                Intent intent = new Intent(WebActivity.this, MerchantActivity.class);
                                intent.putExtra("merchantid", mid);
                                startActivity(intent);
                                break;
                            case "link":
                                String lid = dataJson.optString("id");
                                String lurl = dataJson.optString("url");
                                Intent lintent = new Intent(WebActivity.this, ProductDetailWebActivity.class);
                                lintent.putExtra("url", lurl);
                                try {
                                    // A missing or non-numeric "id" drops the message, as on the
                                    // goods page.
                                    lintent.putExtra("id", Integer.parseInt(lid));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    break;
                                }
                                startActivity(lintent);
                                break;
                            case "address":
                                break;
                            case "finish":
                                WebActivity.this.setResult(RESULT_OK);
                                WebActivity.this.finish();
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
            // A named handler that only echoes its data in a toast.
            registerHandler("testObjcCallback", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    Toast.makeText(getBaseContext(), "testObjcCallback called:" + data, Toast.LENGTH_LONG).show();
                }
            });
            // Sent during construction, before loadUrl runs; the response callback ignores the
            // reply.
            send("A string sent from ObjC before Webview has loaded.", new WVJBResponseCallback() {
                @Override
                public void callback(Object responseData) {

                }
            });
            try {
                // Calls the page's testJavascriptHandler with a fixed JSON object and shows the
                // reply in a toast; the JSONException catch only covers parsing that literal.
                callHandler("testJavascriptHandler", new JSONObject("{ \"foo\":\"before ready\" }"), new WVJBResponseCallback() {
                    @Override
                    public void callback(Object responseData) {
                        Toast.makeText(getBaseContext(), "ObjC call testJavascriptHandler got response! :" + responseData, Toast.LENGTH_LONG).show();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Any URL containing "merchant_index" counts as a merchant page: it records the URL
            // for sharing, refetches info by merchant_id (by aid when none was given), and hides
            // share until that reply comes.
            if (url.contains("merchant_index")) {
                shareBtn.setVisibility(View.GONE);
                collectionBtn.setVisibility(View.VISIBLE);
                merchant_url = url;
                // With merchant_id 0 and aid 7 this requests (7, 0); with merchant_id 5 it
                // requests (0, 5), whatever aid is.
                getMerchantDataByAid(merchant_id == 0 ? aid : 0, merchant_id);
                isMerchant = true;
            } else {
                // Leaving a merchant page resets the icon to uncollected and hides it, so the next
                // merchant page starts plain until its reply reports is_follow.
                collectionBtn.setBackgroundResource(R.drawable.collect_icon);
                collectionBtn.setVisibility(View.GONE);
                isMerchant = false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links open through ACTION_VIEW, and returning true stops the WebView from
            // loading them; other URLs go to the bridge client's own handling.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }
}
