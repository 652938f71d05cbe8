package ad.ida.cqtimes.com.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * Base of the home and mine tab tests (J10–J15): HomeActivity as the app reaches it after login.
 */
abstract class HomeTabTest extends AppTest {

    /** Logs in, opens HomeActivity and waits for the server's banners and grid. */
    protected HomeActivity home() {
        login();
        HomeActivity home = open();
        // The gallery view and a grid of six entries mark the banners and the grid as loaded. pump
        // runs the looper until both hold.
        pump(() -> home.findViewById(R.id.ad_gallery) != null
                && ((GridView) home.findViewById(R.id.gridview)).getCount() == 6);
        return home;
    }

    /** Opens HomeActivity with the stored user; its frames then run only as the clock moves. */
    protected static HomeActivity open() {
        // The progress dialog's spinner, once started, asks for frames for ever: a plain idle()
        // would never end.
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Moves the main looper's clock by millis and runs whatever falls due. With frames paused,
     * this is the only way they advance.
     */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
