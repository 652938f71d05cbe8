package ad.ida.cqtimes.com.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.ida.cqtimes.com.ad.data.IndustryData;
import ad.ida.cqtimes.com.ad.data.SalaryRangeData;
import ad.ida.cqtimes.com.ad.data.UserInfo;

import android.app.Activity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Steps shared by the jobs of issue 12: the first start that stores the regions, industries and
 * salary ranges, the home screen on its Mine tab, waiting with frames paused, results handed
 * back, and the server's own view of the user's data (read over HTTP as any client would).
 */
abstract class MineScreens extends AppTest {

    /** The splash on a first start, left when its lists are stored. */
    protected void firstStart() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Both lists must be stored before later steps run, because the industry and salary
        // pickers read them, so waiting on only one is not enough.
        waitFor(() -> IndustryData.all(app.getDB()).size() > 0 && SalaryRangeData.all(app.getDB()).size() > 0);
    }

    /** Logs in on the login screen; from then on frames run only when the clock moves (see pump). */
    @Override
    protected UserInfo login(String phone, String password) {
        UserInfo user = super.login(phone, password);
        // Frames are paused only after the login, so the login screen runs as usual. From here on,
        // screens change only while pump moves the clock.
        ShadowChoreographer.setPaused(true);
        return user;
    }

    /** Logs in as the given user and opens the home screen's Mine tab once the profile is in. */
    protected HomeActivity home(String phone) {
        login(phone, "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The Mine tab is opened only once the profile has arrived in myView.
        pump(() -> home.myView.userInfo != null);
        home.findViewById(R.id.mine_btn).performClick();
        return home;
    }

    /** Clicks an entry of the screen and opens the screen it starts. */
    protected static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        from.findViewById(id).performClick();
        return next(from, cls);
    }

    /** Hands the finished screen's result back to the screen that started it for one. */
    protected static void returnTo(Activity parent, Activity child) {
        // A child that is still open has not given its final result, and receiveResult does not
        // check that.
        assertTrue("still open", child.isFinishing());
        // The child's own starting intent lets the parent match this result to the request it
        // made.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Signs a new user up with the server, as the sign-up screens do, and returns its token. */
    protected String register(String phone) throws Exception {
        String token = call("/api/check_account", "account", phone).getString("token");
        call("/api/check_verify", "token", token, "account", phone, "verify", server.smsCode(phone));
        return call("/api/user_register", "token", token, "account", phone, "p", "123456").getString("token");
    }

    /** Posts the form, with the stored user's token, to the server and returns its reply. */
    protected JSONObject api(String path, String... keyValues) throws Exception {
        // Two extra slots hold the token pair in front of the caller's pairs, so ("a", "1")
        // becomes ("token", t, "a", "1").
        String[] form = new String[keyValues.length + 2];
        form[0] = "token";
        // This throws when no user is stored, so callers must have logged in first.
        form[1] = UserInfo.getUserInfo(app.getDB()).token;
        System.arraycopy(keyValues, 0, form, 2, keyValues.length);
        return call(path, form);
    }

    /** Posts the form to the server as any client would and returns its reply, checked to be ok. */
    protected JSONObject call(String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        // Arguments are read as key, value pairs. Only values are URL-encoded, so ("account", "1
        // 2") gives "account=1+2".
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL("http://" + server.host() + path).openConnection();
        // With output enabled, the connection sends a POST with the form as its body.
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // getInputStream throws on an HTTP error status, so such a reply fails before any JSON is
        // read.
        try (InputStream in = conn.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }
        JSONObject reply = new JSONObject(body.toString("UTF-8"));
        // Any code other than 5200 fails the test, with the whole reply as the message.
        assertEquals(reply.toString(), 5200, reply.getInt("code"));
        return reply;
    }
}
