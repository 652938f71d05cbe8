/*
 * Shows a product page in a WebView and adds native actions for favouriting, sharing and opening
 * the exchange panel. onCreate reads the intent extras, installs the bridge client and calls
 * getIsCollection. The server's reply, handled in getResult, supplies the page url, image, title
 * and phone number. The same reply sets the state of the favourite and exchange buttons and then
 * loads the page. The static instance lets PaySuccessActivity finish this page while it is alive.
 * The page talks back through MyWebViewClient's handler, which can open a merchant album, another
 * product page or the dialer, or close this page.
 */
package ad.ida.cqtimes.com.ad;

import ad.iad.webview.WVJBWebViewClient;
import ad.ida.cqtimes.com.ad.action.FavoriteAction;
import ad.ida.cqtimes.com.ad.action.GetFavoriteAction;
import ad.ida.cqtimes.com.ad.action.ShareCompleteAction;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.FavoriteResponse;
import ad.ida.cqtimes.com.ad.response.GetFavoriteResponse;
import ad.ida.cqtimes.com.ad.response.ShareCompleteResponse;
import ad.ida.cqtimes.com.ad.view.ProductDetailView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvozo.network.Request;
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

public class ProductDetailWebActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.webview)
    WebView webView;
    @Bind(R.id.backbtn)
    View backBtn;
    @Bind(R.id.imdalety)
    Button goExchange;
    @Bind(R.id.frame_container_view)
    LinearLayout containerLayout;
    /**
     * Product id from the "id" extra, default 0, sent as text in the favourite, exchange and share
     * requests.
     */
    private int id;
    ProductDetailView productView;
    @Bind(R.id.collect_btn)
    View collectBtn;
    @Bind(R.id.sharebtn)
    View shareBtn;
    private String url;
    public String pimg;
    public String tel;
    public String pname;
    /**
     * Set in onCreate and cleared in onDestroy.
     */
    static ProductDetailWebActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // These extras are provisional, because getResult overwrites url, pimg and pname with the
        // server's values.
        url = getIntent().getStringExtra("url");
        pimg = getIntent().getStringExtra("pimg");
        pname = getIntent().getStringExtra("pname");
        Log.v(TAG,url);
        id = getIntent().getIntExtra("id", 0);
        setContentView(R.layout.activity_product_detail_webview);
        ButterKnife.bind(this);
        // Hidden until the server reply arrives, so it cannot be tapped before the stock state is
        // known.
        goExchange.setVisibility(View.GONE);
        ProductDetailWebActivity.MyWebViewClient client = new MyWebViewClient(webView);
        webView.setWebViewClient(client);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUserAgentString("yueyong_android");
        backBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        // The page is not loaded here; loadUrl runs in getResult once goods_url has arrived.
        getIsCollection();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back first walks the WebView's history, and only with no history left does the default
        // back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void getIsCollection() {
        // With no id extra this sends "0". The token comes from the user record in the local
        // database.
        GetFavoriteAction action = new GetFavoriteAction("" + id,UserInfo.getUserInfo(app.getDB()).token);
        GetFavoriteResponse response = new GetFavoriteResponse();
        // Tagged FAVORITE_ACTION, whereas adding a favourite uses SET_FAVORITE_ACTION, and
        // getResult tells the two replies apart by this tag.
        Request request = new Request(action, response, Const.FAVORITE_ACTION);
        netManager.excute(request, this, this);
    }

    @Override
    public void getResult(Request r) {
        super.getResult(r);
        int type = r.getType();
        switch (type) {
            case Const.FAVORITE_ACTION:
                GetFavoriteResponse response = (GetFavoriteResponse) r.getResponse();
                // Server values replace the extras, and this url is the one both loaded and
                // shared.
                pimg = response.goods_img;
                url = response.goods_url;
                pname = response.goods_title;
                webView.loadUrl(url);
                // 0 shows the button enabled. 1 shows it as already collected and disables it, so
                // it cannot be added twice. Any other value leaves the button as the layout sets
                // it.
                if (response.is_favorite == 0) {
                    collectBtn.setVisibility(View.VISIBLE);
                }else if(response.is_favorite==1){
                    collectBtn.setVisibility(View.VISIBLE);
                    collectBtn.setBackgroundResource(R.drawable.collected_icon);
                    collectBtn.setEnabled(false);
                }
                pname = response.goods_title;
                tel = response.tel;
                goExchange.setVisibility(View.VISIBLE);
                // -1 and -2 give a grey button with a label and no click listener, so tapping it
                // does nothing. Any other stock, including 0, attaches the listener, so stock 3,
                // for example, makes the button open the exchange panel.
                if(response.stock == -1) {
                    goExchange.setBackgroundResource(R.drawable.gray_btn);
                    goExchange.setText("即将出炉");
                    goExchange.setTextColor(Color.BLACK);
                }else if(response.stock==-2){
                    goExchange.setBackgroundResource(R.drawable.gray_btn);
                    goExchange.setText("备货中");
                    goExchange.setTextColor(Color.BLACK);
                }else {
                    goExchange.setOnClickListener(this);
                }
                // Shown only after the reply, so sharing uses the server's title, image and url.
                shareBtn.setVisibility(View.VISIBLE);
                break;
            case Const.SET_FAVORITE_ACTION:
                // Disabled after success, as for a product already in the favourites.
                collectBtn.setBackgroundResource(R.drawable.collected_icon);
                collectBtn.setEnabled(false);
                Toast.makeText(this, "收藏成功", Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void notifyError(int type, int errorCode, String errorMsg) {
        super.notifyError(type, errorCode, errorMsg);
    }

    @Override
    public void onClick(View v) {
        // This local id is the clicked view's id; the product id is this.id.
        int id = v.getId();
        switch (id) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.collect_btn:
                // Its reply is handled by the SET_FAVORITE_ACTION branch of getResult.
                FavoriteAction action = new FavoriteAction(this.id + "", UserInfo.getUserInfo(app.getDB()).token);
                FavoriteResponse response = new FavoriteResponse();
                Request r = new Request(action, response, Const.SET_FAVORITE_ACTION);
                netManager.excute(r, this, this);
                break;
            case R.id.imdalety:
                // Each tap adds a new panel on top of the container. The field keeps only the
                // latest panel, and that is the one onDestroy tells to clean up.
                productView = new ProductDetailView(this);
                containerLayout.addView(productView);
                // The panel gets netManager and the token, so it sends its own requests.
                productView.setData(netManager, this.id + "", UserInfo.getUserInfo(app.getDB()).token);
                break;
            case R.id.sharebtn:
                showShare();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (productView != null)
            productView.onDestroy();
        // Clearing the instance keeps PaySuccessActivity from finishing a page that is already
        // destroyed.
        instance = null;
    }

    private void showShare() {
        final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        // Fallbacks for a reply that never came: a generic product name, and below it the app icon
        // in place of the product image.
        if(pname==null)
            pname = "商品";
        UMImage umImage = null;
        if(pimg!=null) {
            umImage  = new UMImage(this, pimg);
        }else{
            umImage = new UMImage(this, R.drawable.icon);
        }
        // Every platform gets this title and text, except that WeChat Circle uses the text as its
        // title and Sina appends the url to its text.
        String share_title = "大家快来抢，这个竟然免费兑换";
        String share_content = "立马免费获取"+pname+"！\n";
        QZoneShareContent qZoneShareContent = new QZoneShareContent(umImage);
        qZoneShareContent.setTitle(share_title);
        qZoneShareContent.setShareContent(share_content);
        qZoneShareContent.setTargetUrl(url);
        mController.setShareMedia(qZoneShareContent);

        WeiXinShareContent weixinContent = new WeiXinShareContent(umImage);
        weixinContent.setTitle(share_title);
        weixinContent.setShareContent(share_content);
        weixinContent.setTargetUrl(url);
        mController.setShareMedia(weixinContent);

        CircleShareContent circleMedia = new CircleShareContent(umImage);
        circleMedia.setTitle(share_content);
        circleMedia.setShareContent(share_content);
        circleMedia.setTargetUrl(url);
        circleMedia.setShareImage(umImage);
        mController.setShareMedia(circleMedia);
        SinaShareContent sinaShareContent = new SinaShareContent(umImage);
        sinaShareContent.setTitle(share_title);
        sinaShareContent.setShareContent(share_content + url);
        sinaShareContent.setTargetUrl(url);
        mController.setShareMedia(sinaShareContent);
        // These four platforms are dropped from the panel, even though QZone and Sina content was
        // set above.
        mController.getConfig().removePlatform(SHARE_MEDIA.QQ,SHARE_MEDIA.TENCENT,SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA);
        mController.openShare(this, false);
        // The share is reported as type 2 once the user has shared (200).
        mController.registerListener(new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {}

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
                if (eCode == 200) {
                    // id here is the activity's product id field, since the listener is an
                    // anonymous class inside an instance method.
                    shareComplete(2,id+"");
                }
            }
        });
    }


    /**
     * Uses app.db for the token, and the SHARE_COMPLETE tag has no case in getResult, so only the
     * base class sees the reply.
     */
    private void shareComplete(int type,String id){
        ShareCompleteAction action = new ShareCompleteAction(UserInfo.getUserInfo(app.db).token,type,id);
        ShareCompleteResponse response = new ShareCompleteResponse();
        Request request = new Request(action,response,Const.SHARE_COMPLETE);
        netManager.excute(request,this,this);
    }
    /**
     * Bridge between the page's JavaScript and this activity.
     */
    class MyWebViewClient extends WVJBWebViewClient {

        public MyWebViewClient(WebView webView) {
            // This default handler receives page messages as JSON and dispatches on their "type"
            // field.
            super(webView, new WVJBHandler() {

                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    String jsonString = data.toString();

                    JSONObject info = new JSONObject();
                    // If parsing fails, info stays the empty object from above, so "type" reads as
                    // "" and no case matches.
                    try {
                        info = new JSONObject(jsonString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (info == null)
                        return;
                    String type = info.optString("type");

                    switch (type) {
                        case "album":
                            // album: opens MerchantActivity with the id as the string extra
                            // "merchantid".
                            String id = info.optString("id");
                            Intent intent = new Intent(ProductDetailWebActivity.this, MerchantActivity.class);
                            intent.putExtra("merchantid", id);
                            startActivity(intent);
                            break;
                        case "link":
                            String linkId = info.optString("id");
                            String linkUrl = info.optString("url");
                            int linkIdValue;
                            // link: the id must parse as an integer, so "12" opens a new product
                            // page and "abc" opens nothing. The new page also fetches its data by
                            // id and loads goods_url from that reply, so linkUrl is replaced
                            // there.
                            try {
                                linkIdValue = Integer.parseInt(linkId);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                break;
                            }
                            Intent linkIntent = new Intent(ProductDetailWebActivity.this, ProductDetailWebActivity.class);
                            linkIntent.putExtra("url", linkUrl);
                            linkIntent.putExtra("id", linkIdValue);
                            startActivity(linkIntent);
                            break;
                        // address and clickmerchant are accepted but do nothing.
                        case "address":

                            break;
                        case "finish":
                            // Returns RESULT_OK to whichever screen started this page for a
                            // result.
                            setResult(Activity.RESULT_OK);
                            finish();
                            break;
                        case "clickmerchant":

                            break;
                        case "tel":
                            // tel is set only by the server reply. Before that this case does
                            // nothing, and after it the dialer opens with the number filled in
                            // without placing a call.
                            if (tel != null) {
                                Uri uri = Uri.parse("tel:" + tel);
                                Intent dialIntent = new Intent(Intent.ACTION_DIAL, uri);
                                startActivity(dialIntent);
                            }
                            break;
                    }
                }
            });

            enableLogging();

            // Named handler the page can call; it shows the received data in a Toast.
            registerHandler("testObjcCallback", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    Toast.makeText(getBaseContext(), "testObjcCallback called:" + data, Toast.LENGTH_LONG).show();
                }

            });

            // Sent while the client is being built, before any page is loaded, and the callback
            // ignores any reply.
            send("A string sent from ObjC before Webview has loaded.", new WVJBResponseCallback() {
                @Override
                public void callback(Object data) {
                }

            });

            try {
                // The JSON literal is fixed, so the catch exists only because the JSONObject
                // constructor declares the exception; a reply is shown in a Toast.
                callHandler("testJavascriptHandler", new JSONObject("{\"foo\":\"before ready\" }"), new WVJBResponseCallback() {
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
            boolean handled = false;
            // tel: links go to an ACTION_VIEW intent, and returning true keeps the WebView from
            // loading them. Every other URL goes through the bridge superclass.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                startActivity(intent);
                handled = true;
            } else {
                handled = super.shouldOverrideUrlLoading(view, url);
            }
            return handled;
        }
    }

}
