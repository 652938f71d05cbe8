/*
 * Drives the ad-viewing screen against the test server. The tests open each ad's page through the
 * Intent the screen starts, fetch that page directly, and feed the result back to the screen. They
 * then check the screen's counter, its gallery position and the coin balance the server reports.
 * Both tests log in first, because the ad URL and the coin lookup use the stored token.
 */
package ad.ida.cqtimes.com.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.ida.cqtimes.com.ad.data.UserInfo;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;


/**
 * J16: today's ads; the server credits an ad's coins when its page is requested with the token,
 * and the count follows on the way back.
 */
public class AdJobsTest extends AppTest {

    @Test
    public void watchingAnAdCreditsItsCoinsAndTheCountFollows() throws Exception {
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.look_ad_btn).performClick();
        // next returns the LookAdActivity that was started from home.
        LookAdActivity look = next(home, LookAdActivity.class);
        waitFor(() -> look.adapter.getCount() == 4);
        // Before any ad is watched, the counter reads 0 out of the daily 20.
        assertEquals("0/20", look.pointTextView.getText().toString());

        look.gallery.performItemClick(null, 0, 0);
        IntentForResult opened = shadowOf(look).getNextStartedActivityForResult();
        // The ad opens for a result with request code 274. The URL carries the ad id, from=app and
        // the user's token.
        assertEquals(274, opened.requestCode);
        assertEquals("http://" + server.host() + "/ad/1?from=app&token=" + token(), opened.intent.getStringExtra("url"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, opened.intent).setup().get();
        // Fetching the ad page is the request on which the server credits the coins, and the page
        // reports the 5-coin credit.
        assertTrue(WebJobsTest.fetch(shadowOf(web.webView).getLastLoadedUrl()).contains("浏览广告获得 5 金币"));
        web.backBtn.performClick();
        // The back button sets the web screen's result, which is handed back to the ad screen as
        // if that activity had returned.
        shadowOf(look).receiveResult(opened.intent, shadowOf(web).getResultCode(), null);

        waitFor(() -> "5/20".equals(look.pointTextView.getText().toString()));
        // The server balance is 505 after the 5-coin credit.
        assertEquals(505, coins());
        // The gallery moves on to the next ad after the return.
        assertEquals(1, look.gallery.getSelectedItemPosition());
    }

    @Test
    public void atTheDailyLimitTheServerSaysSoAndAfterTheLastAdTheListReloads() throws Exception {
        login();
        // Frames run only as the clock moves, else the reload's spinner keeps the looper busy.
        ShadowChoreographer.setPaused(true);
        LookAdActivity look = Robolectric.buildActivity(LookAdActivity.class).setup().get();
        pump(() -> look.adapter.getCount() == 4);
        String page = null;
        // Each of the four ads is opened in turn, its page is fetched, and an OK result is
        // returned. Before each click, the test waits for the gallery to reach that ad.
        for (int i = 0; i < 4; i++) {
            int shown = i;
            pump(() -> look.gallery.getSelectedItemPosition() == shown);
            look.gallery.performItemClick(null, i, i);
            IntentForResult opened = shadowOf(look).getNextStartedActivityForResult();
            page = WebJobsTest.fetch(opened.intent.getStringExtra("url"));
            shadowOf(look).receiveResult(opened.intent, Activity.RESULT_OK, null);
        }
        // The last fetched page is the one that reports the daily limit.
        assertTrue(page, page.contains("今天浏览广告的金币已达上限"));
        // After the four ads, the server balance is 520.
        assertEquals(520, coins());
        // After the last ad, the list reloads with four ads, the gallery returns to the first one,
        // and the counter shows the full 20 out of 20.
        pump(() -> look.adapter.getCount() == 4 && look.gallery.getSelectedItemPosition() == 0
                && "20/20".equals(look.pointTextView.getText().toString()));
    }

    private String token() {
        // This is the token stored for the logged-in user, which the ad URLs and the coin query
        // include.
        return UserInfo.getUserInfo(app.getDB()).token;
    }

    /** The user's coins on the server. */
    private int coins() throws Exception {
        // The balance comes from the server's point-info reply, read from data.amount.
        String reply = WebJobsTest.fetch("http://" + server.host() + "/apis/get_point_info?token=" + token());
        return new JSONObject(reply).getJSONObject("data").getInt("amount");
    }
}
