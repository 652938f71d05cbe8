/*
 * Exercises the app's web screens without a browser. show() plays a page load: it calls the web
 * view client's start callback, fetches the page over HTTP from the test server, adds the url to
 * the shadow history and calls the finish callback. tap() finds a button's post(...) message in
 * the fetched HTML and hands it to the WVJB bridge client, then idles the main looper. Activities
 * are built with Robolectric after login(). Background work is awaited with waitFor, and shares
 * are confirmed by reading the server's daily share task count through api().
 */
package ad.ida.cqtimes.com.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.iad.webview.WVJBWebViewClient;
import ad.ida.cqtimes.com.ad.data.UserInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Gallery;
import android.widget.ListView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.BaseShareContent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * J17-J20: the ad and merchant page with its bridge, the outside page, the invite page and the
 * message page. The test plays the web view and the page: it requests each page as a browser would
 * and sends what the page's buttons send through the bridge.
 */
public class WebJobsTest extends AppTest {

    @Test
    public void adPageAnswersItsBridgeSharesAndFinishes() throws Exception {
        WebActivity web = adPage();
        String html = show(web.webView, shadowOf(web.webView).getLastLoadedUrl());
        // Waits until the page's phone number has arrived, so the bridge taps below have the ad's
        // data to act on.
        waitFor(() -> web.tel != null);

        // The tel message opens the dialer with the ad's number. The album message opens
        // MerchantActivity for merchant "1". The link message opens the goods page with its url
        // and numeric id.
        tap(web.webView, html, "tel");
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02363000001", dial.getDataString());
        tap(web.webView, html, "album");
        assertEquals("1", next(web, MerchantActivity.class).getIntent().getStringExtra("merchantid"));
        tap(web.webView, html, "link");
        Intent goods = shadowOf(web).getNextStartedActivity();
        assertEquals(ProductDetailWebActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("http://" + server.host() + "/page/goods/1", goods.getStringExtra("url"));
        assertEquals(1, goods.getIntExtra("id", 0));
        // Clears earlier starts so the null check below sees only what the next message starts. A
        // link whose id is "x" must start nothing.
        shadowOf(web).clearNextStartedActivities();
        ((WVJBWebViewClient) shadowOf(web.webView).getWebViewClient())
                .receive(new JSONObject().put("data", "{\"type\":\"link\",\"id\":\"x\"}").toString());
        // The bridge handles messages on the main looper, so it is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(web).getNextStartedActivity());

        // The share button fills the share service with the ad's title, share url and image.
        // Choosing a platform then reports one share, and the server's count goes from 0 to 1.
        web.shareBtn.performClick();
        BaseShareContent shared = UMServiceFactory.getLastService().getShareMedia(SHARE_MEDIA.WEIXIN);
        assertEquals("零食铺新品上架", shared.getTitle());
        assertEquals("http://" + server.host() + "/page/share/ad/1", shared.getTargetUrl());
        assertEquals("http://" + server.host() + "/img/ad_1.png", shared.getShareImage().getImageUrl());
        assertTrue(shared.getShareContent().length() > 0);
        UMServiceFactory.getLastService().choosePlatform(SHARE_MEDIA.WEIXIN);
        waitFor(() -> shareTask() == 1);

        // The finish message ends the screen with RESULT_OK.
        tap(web.webView, html, "finish");
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        assertTrue(web.isFinishing());
    }

    @Test
    public void merchantPageFollowsSharesTheMerchantAndBackReturnsToTheAd() throws Exception {
        WebActivity web = adPage();
        String html = show(web.webView, shadowOf(web.webView).getLastLoadedUrl());
        // The collect button is hidden on the ad page. It becomes visible once the merchant page,
        // whose link is taken from the ad page's HTML, has been loaded.
        assertEquals(View.GONE, web.collectionBtn.getVisibility());
        String merchantPage = link(html, "/page/merchant_index/");
        show(web.webView, merchantPage);
        assertEquals(View.VISIBLE, web.collectionBtn.getVisibility());
        // Sharing becomes available only after the merchant's details load in the background.
        waitFor(() -> web.shareBtn.getVisibility() == View.VISIBLE);

        // Collecting shows the success toast. A freshly built CollectionActivity then lists
        // merchant "1" first.
        web.collectionBtn.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        waitFor(() -> collection.curtomAdapter != null);
        assertEquals("1", collection.curtomAdapter.getList().get(0).merchant_id);

        web.shareBtn.performClick();
        BaseShareContent shared = UMServiceFactory.getLastService().getShareMedia(SHARE_MEDIA.WEIXIN);
        assertEquals("街角零食铺", shared.getTitle());
        assertEquals(merchantPage, shared.getTargetUrl());
        assertEquals("http://" + server.host() + "/img/merchant_1.png", shared.getShareImage().getImageUrl());
        UMServiceFactory.getLastService().choosePlatform(SHARE_MEDIA.WEIXIN);
        waitFor(() -> shareTask() == 1);

        // The first back press returns from the merchant page to the ad page without finishing.
        // The second leaves with RESULT_OK.
        web.backBtn.performClick();
        assertFalse(web.isFinishing());
        web.backBtn.performClick();
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
    }

    @Test
    public void merchantPageOfAnAdGivenWithoutItsMerchantIsLookedUpByTheAd() throws Exception {
        login();
        // Only the ad id and url are given, with no merchant id. Sharing is hidden on the merchant
        // page until the merchant is found through the ad, which also fills merchant_name.
        Intent intent = new Intent(app, WebActivity.class).putExtra("aid", 1).putExtra("url", "http://" + server.host() + "/ad/1");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        waitFor(() -> web.shareBtn.getVisibility() == View.VISIBLE);
        show(web.webView, "http://" + server.host() + "/page/merchant_index/1");
        assertEquals(View.GONE, web.shareBtn.getVisibility());
        waitFor(() -> web.shareBtn.getVisibility() == View.VISIBLE);
        assertEquals("街角零食铺", web.merchant_name);
    }

    @Test
    public void outsidePageGoesBackThroughItsHistoryThenLeaves() throws Exception {
        HomeActivity home = home();
        Gallery banners = (Gallery) home.findViewById(R.id.ad_gallery);
        // The home gallery must first hold all four banners. The one at position 3 opens the
        // outside page.
        waitFor(() -> banners.getAdapter().getCount() == 4);
        banners.performItemClick(null, 3, 3);
        OutWebActivity out = next(home, OutWebActivity.class);
        String first = shadowOf(out.webView).getLastLoadedUrl();
        String html = show(out.webView, first);
        show(out.webView, link(html, "/page/news/2"));

        // Two pages are in history, so the back key is consumed and goes back to the first page,
        // leaving nothing further to go back to. The screen stays open until the back button is
        // pressed.
        assertTrue(out.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(out.webView.canGoBack());
        assertFalse(out.isFinishing());
        out.backBtn.performClick();
        assertTrue(out.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(out).getResultCode());
    }

    @Test
    public void invitePageSharesAndReports() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.share_to_fri).performClick();
        ShareActivity share = next(home, ShareActivity.class);
        String url = shadowOf(share.webView).getLastLoadedUrl();
        // The invite page is loaded from the mall share path with the stored token.
        assertEquals("http://" + server.host() + "/mall/share?token=" + token(), url);
        String html = show(share.webView, url);

        // The page's share message fills the share service with the app name, the invite link and
        // text containing the invite code.
        tap(share.webView, html, "share");
        BaseShareContent shared = UMServiceFactory.getLastService().getShareMedia(SHARE_MEDIA.WEIXIN);
        assertEquals(share.getString(R.string.app_name), shared.getTitle());
        assertEquals("http://" + server.host() + "/page/invite?code=1", shared.getTargetUrl());
        assertTrue(shared.getShareContent().contains("邀请码 1"));
        // A half-second pause shows nothing is reported while the share panel is open. The count
        // reaches 1 only after a platform is chosen.
        Thread.sleep(500);
        assertEquals("reported while the panel is open", 0, shareTask());
        UMServiceFactory.getLastService().choosePlatform(SHARE_MEDIA.WEIXIN);
        waitFor(() -> shareTask() == 1);
    }

    @Test
    public void messagePageShowsTheMessage() throws Exception {
        login();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = messages.systemMessageListView;
        // The two messages load in the background. populateItems gives the list real child views
        // so the item click can land.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        MessageDetailWebActivity page = next(messages, MessageDetailWebActivity.class);
        String url = shadowOf(page.webView).getLastLoadedUrl();
        // The detail page url must end with the from=app marker and the user's token.
        assertTrue(url, url.endsWith("?from=app&token=" + token()));
        assertTrue(show(page.webView, url).contains("兑换指南"));
        page.backBtn.performClick();
        assertTrue(page.isFinishing());
    }

    // ---------------------------------------------------------------- the user's and page's part

    private HomeActivity home() {
        // Logs in first, since the home screen is built for a logged-in user.
        login();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The first ad's page, opened from the ads screen. */
    private WebActivity adPage() {
        // Opens the ads screen and waits for its four ads. Tapping the first starts WebActivity
        // for result, and that started intent is used to build the web screen.
        login();
        LookAdActivity look = Robolectric.buildActivity(LookAdActivity.class).setup().get();
        waitFor(() -> look.adapter.getCount() == 4);
        look.gallery.performItemClick(null, 0, 0);
        Intent intent = shadowOf(look).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /**
     * What the web view does to show a page: its client hears the page start, the browser requests
     * it, the page joins the history and the client hears it finish. Returns the page.
     */
    static String show(WebView view, String url) throws IOException {
        // A view without a client only gets the fetch and the history entry. The history entry is
        // pushed before onPageFinished, so the client sees the new page counted in the history
        // when it finishes.
        WebViewClient client = shadowOf(view).getWebViewClient();
        if (client != null) {
            client.onPageStarted(view, url, null);
        }
        String html = fetch(url);
        shadowOf(view).pushEntryToHistory(url);
        if (client != null) {
            client.onPageFinished(view, url);
        }
        return html;
    }

    static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The "\A" delimiter makes the whole stream a single token. An empty body would make
        // next() throw NoSuchElementException.
        try (InputStream in = connection.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** The page's link that contains the given part. */
    static String link(String html, String part) {
        // Matches the first href whose value contains the given part. The part is quoted, so
        // characters such as "?" or "." in it match literally. link(html, "/page/news/2") returns
        // that link's full href value.
        Matcher m = Pattern.compile("href=\"([^\"]*" + Pattern.quote(part) + "[^\"]*)\"").matcher(html);
        assertTrue(part, m.find());
        return m.group(1);
    }

    /** Taps the page's first button whose message has the given type: the page sends it as text. */
    static void tap(WebView view, String html, String type) {
        // Captures each post(...) argument up to the nearest ")'" as raw attribute text. The HTML
        // entities are undone with &amp; last, so "&amp;quot;" becomes the literal "&quot;" and
        // not a quote. A message containing "type":"tel" matches the type "tel".
        Matcher m = Pattern.compile("post\\((.*?)\\)'").matcher(html);
        while (m.find()) {
            String message = m.group(1).replace("&quot;", "\"").replace("&#39;", "'")
                    .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
            if (message.contains("\"type\":\"" + type + "\"")) {
                ((WVJBWebViewClient) shadowOf(view).getWebViewClient())
                        .receive("{\"data\":" + JSONObject.quote(message) + "}");
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No button of that type on the page fails the test.
        throw new AssertionError("no " + type + " button");
    }

    /** The user's token as stored by the login. */
    String token() {
        return UserInfo.getUserInfo(app.getDB()).token;
    }

    /** A reply of the server's user api, asked with the user's token. */
    JSONObject api(String path) throws Exception {
        // The token is appended with "?", so the given path must not carry a query of its own.
        return new JSONObject(fetch("http://" + server.host() + path + "?token=" + token()));
    }

    /** How many shares the server counted today (the daily share task's progress). */
    int shareTask() {
        // Exceptions become AssertionError so the method can be called inside waitFor's lambda,
        // which cannot throw checked exceptions.
        try {
            // Reads the third task of the first group in the task list. The action check makes
            // sure it really is the share task before its finish_value is trusted.
            JSONObject task = api("/apis/get_task_list").getJSONArray("data").getJSONObject(0)
                    .getJSONArray("data").getJSONObject(2);
            assertEquals("share", task.getString("action"));
            return task.getInt("finish_value");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
