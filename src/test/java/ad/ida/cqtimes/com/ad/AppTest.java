package ad.ida.cqtimes.com.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.ida.cqtimes.com.ad.data.ApiUpDateData;
import ad.ida.cqtimes.com.ad.data.UserInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.AppServer;

/**
 * Base of the job tests: the app under Robolectric against a fresh server replacement, with the
 * steps a user takes to reach a screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * A new server for every test, so no saved user or address carries over.
     */
    protected AppServer server;
    protected App app;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start();
        server.useAsProxy();
        app = (App) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * What the splash's settings reply leaves behind: the server's api host, stored and set.
     */
    protected void settings() {
        ApiUpDateData api = new ApiUpDateData();
        api.api_host = server.host();
        ApiUpDateData.create(api, app.getDB());
        app.setApi(api);
    }

    /**
     * Logs in on the login screen as a user would and returns the stored user.
     */
    protected UserInfo login(String phone, String password) {
        settings();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.phoneEdit.setText(phone);
        login.passwordEdit.setText(password);
        login.loginButton.performClick();
        // The login reply is handled off the test thread, so the stored user appears only after
        // some looper rounds.
        waitFor(() -> UserInfo.getUserInfo(app.getDB()) != null);
        return UserInfo.getUserInfo(app.getDB());
    }

    protected UserInfo login() {
        return login("13800000000", "123456");
    }

    /**
     * Opens the screen that the given one started last, checking that it is of the given class.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Robolectric removes the intent from the queue, so a second call returns the next started
        // screen or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, as opening it on a phone
        // would.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Fails unless each view is hidden, as the clear icons of a new screen's empty fields are. */
    protected static void hidden(Activity screen, int... ids) {
        for (int id : ids) {
            assertEquals(View.GONE, screen.findViewById(id).getVisibility());
        }
    }

    /**
     * Like waitFor, but moves the clock in small steps, so that delayed handlers run and, with the
     * Choreographer paused, frames too: a progress dialog's endless spinner keeps a plain idle()
     * busy for ever.
     */
    protected static void pump(BooleanSupplier done) {
        // A ten-second wall-clock limit, not a looper-time one.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advances the looper clock by 20 ms per round. The 10 ms sleep gives worker threads
            // time to post their replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until the condition holds, as replies arrive from worker threads.
     */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs only tasks already due, so handlers posted with a delay never run here.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
