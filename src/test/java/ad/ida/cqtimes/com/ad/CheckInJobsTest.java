/*
 * Checks the home screen's daily check-in against the server replacement. A first check-in raises
 * the coin count from 500 to 510, shows the drop-money web page, which is then told the amount
 * through a javascript call, and leaves the button marked signed on a later open. A check-in made
 * through the API, either before the screen opens or while it is open, ends with the button
 * disabled and marked signed. The private api helper calls the server with the stored token, as a
 * second client of the same account would.
 */
package ad.ida.cqtimes.com.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.ida.cqtimes.com.ad.data.UserInfo;

import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * J12: the daily check-in on the home screen.
 */
public class CheckInJobsTest extends HomeTabTest {

    @Test
    public void checkInAddsCoinsShowsTheDropMoneyPageAndStaysSigned() throws Exception {
        HomeActivity home = home();
        // Waiting for the count of 500 gives a known balance before the click.
        pump(() -> "500".equals(text(home, R.id.ida_icon)));
        assertEquals(home.getString(R.string.sign_string), text(home, R.id.sign));
        home.findViewById(R.id.sign).performClick();
        WebView drop = home.findViewById(R.id.dropview);
        pump(() -> drop.getVisibility() == View.VISIBLE);
        assertEquals("file:///android_asset/dropmoney.html", shadowOf(drop).getLastLoadedUrl());
        assertEquals(home.getString(R.string.signed_string), text(home, R.id.sign));
        // The server's balance becomes 510, which is 500 plus the 10 for the check-in.
        assertTrue(api("/apis/get_point_info").contains("\"amount\":510"));

        // The page-finished callback is fired by hand here, and the client answers by loading
        // jsExec with the 10 coins gained.
        shadowOf(drop).getWebViewClient().onPageFinished(drop, "file:///android_asset/dropmoney.html");
        assertEquals("javascript:jsExec( 10 )", shadowOf(drop).getLastLoadedUrl());
        idle(2000);
        // After about two seconds the drop view hides again, and only then is the home count
        // checked for 510.
        pump(() -> drop.getVisibility() == View.GONE);
        pump(() -> "510".equals(text(home, R.id.ida_icon)));

        // A freshly opened home screen still reads signed and, once loaded, has the button
        // disabled.
        HomeActivity next = open();
        assertEquals(home.getString(R.string.signed_string), text(next, R.id.sign));
        pump(() -> !next.findViewById(R.id.sign).isEnabled());
    }

    @Test
    public void withoutTheDayFlagTheServersStatusMarksItSigned() throws Exception {
        login();
        api("/apis/user_check_in");  // checked in on another phone
        HomeActivity home = open();
        // The screen opens with no local record of the check-in, so the disabled button can come
        // only from the server's status.
        pump(() -> !home.findViewById(R.id.sign).isEnabled());
        assertEquals(home.getString(R.string.signed_string), text(home, R.id.sign));
    }

    @Test
    public void aSecondCheckInTheSameDayIsRefusedAndMarksItSigned() throws Exception {
        HomeActivity home = home();
        pump(() -> "500".equals(text(home, R.id.ida_icon)));
        api("/apis/user_check_in");  // checked in on another phone meanwhile
        // The server refuses this second check-in; the screen shows the refusal toast, marks
        // itself signed and never shows the drop view.
        home.findViewById(R.id.sign).performClick();
        pump(() -> !home.findViewById(R.id.sign).isEnabled());
        assertEquals(home.getString(R.string.signed_string), text(home, R.id.sign));
        assertEquals("今天已经签到", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.findViewById(R.id.dropview).getVisibility());
    }

    /** Calls the server with the stored token, as another client of the account would. */
    private String api(String path) throws Exception {
        // The token comes from the stored user, so a user must be logged in; an error status makes
        // getInputStream throw.
        URL url = new URL("http://" + server.host() + path + "?token=" + UserInfo.getUserInfo(app.getDB()).token);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
