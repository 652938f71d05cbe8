/*
 * Runs the splash screen in two states. On a first start it waits for the login button, then
 * checks that the API host came from the server and that the region tables were filled. With a
 * user stored before creation, create alone is enough for the splash to start home and finish.
 */
package ad.ida.cqtimes.com.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.ida.cqtimes.com.ad.data.City;
import ad.ida.cqtimes.com.ad.data.District;
import ad.ida.cqtimes.com.ad.data.IndustryData;
import ad.ida.cqtimes.com.ad.data.Province;
import ad.ida.cqtimes.com.ad.data.UserInfo;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * J1 and J2: the launcher screen on a first start and with a stored user.
 */
public class StartTest extends AppTest {

    @Test
    public void firstStartFillsRegionsAndShowsLoginAfterSettings() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> splash.loginBtn.getVisibility() == View.VISIBLE);
        assertEquals(server.host(), app.getApi().api_host);
        // Three provinces, two cities under province 3 and three districts in city 201 match what
        // the server sends.
        assertEquals(3, Province.getAll(app.getDB()).size());
        assertEquals(2, City.getCityByPid("3", app.getDB()).size());
        assertTrue(District.getListByCityId("201", app.getDB()).size() == 3);
        // Industries can arrive after the login button shows, so they get their own wait.
        waitFor(() -> IndustryData.all(app.getDB()).size() > 0);

        splash.loginBtn.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedUserGoesStraightHome() {
        UserInfo user = new UserInfo();
        user.token = "t";
        UserInfo.create(user, app.getDB());
        // Only create() runs, so starting home and finishing both happen in onCreate.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }
}
