package ad.ida.cqtimes.com.ad;

import static org.robolectric.Shadows.shadowOf;

import ad.ida.cqtimes.com.ad.data.UserInfo;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Base of the mall job tests (J21-J31). From the home screen on, frames run only as the clock
 * moves (the home banner and the progress spinner would redraw for ever), so the looper is pumped
 * by moving the clock. The server is read and set up through its API, as another client would.
 */
public abstract class MallTest extends AppTest {

    /**
     * The paused Choreographer is static state, so it is released after each test. Otherwise later
     * tests would start with frames stopped.
     */
    @After
    public void runFrames() {
        ShadowChoreographer.setPaused(false);
    }

    /**
     * Logs in; frames run only as the clock moves from here on.
     */
    protected void enter() {
        login();
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Logs in, then opens the home screen as the login screen does.
     */
    protected HomeActivity home() {
        enter();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Runs what is due within the next frames.
     */
    protected static void pump() {
        // 100 ms spans several frame intervals, enough for one round of posted work and redraws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The server's reply to path with the user's token and the given query ("a=1&b=2").
     */
    protected JSONObject api(String path, String query) throws Exception {
        // Only valid after login, because with no stored user the token lookup throws. The query
        // is appended raw, so values must already be URL-encoded, as in "Road+1".
        URL url = new URL("http://" + server.host() + path + "?token="
                + UserInfo.getUserInfo(app.getDB()).token + "&" + query);
        // NO_PROXY sends the request straight to the test server whatever the JVM's proxy
        // settings.
        HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        // getInputStream throws on an HTTP error status, so a refused call fails the test here.
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    protected int coins() throws Exception {
        // The user's coin balance, read from data.amount.
        return api("/apis/get_point_info", "").getJSONObject("data").getInt("amount");
    }

    /**
     * Places an order as the app's confirm screen would; returns its id.
     */
    protected String order(int goods, int qty, String buyType) throws Exception {
        return api("/myApis/mall_order_submit", "goods_id=" + goods + "&qty=" + qty + "&buy_type=" + buyType)
                .getString("order_id");
    }

    /**
     * Adds a delivery address in Chongqing, the first one becoming the default.
     */
    protected void address(String name) throws Exception {
        // Province 2, city 201 and district 20101 are passed as fixed ids. Only the name differs
        // between calls.
        api("/myApis/user_address_save", "real_name=" + name
                + "&tel=13800000000&province_id=2&city_id=201&district_id=20101&street=Road+1");
    }
}
