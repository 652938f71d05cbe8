/*
 * Checks the settings, feedback and about screens, reached from a logged-in home screen, against
 * the test server. The push switch's state is read as the drawable resource its background was
 * created from. The server's kept feedback is read by reflection from its private feedback field,
 * so the tests see what was actually stored and not only the toast.
 */
package ad.ida.cqtimes.com.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.dalvozo.network.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/**
 * J34: settings (push switch, feedback) and about, reached from the Mine tab.
 */
public class SettingsJobsTest extends MineScreens {

    @Test
    public void pushSwitchIsKeptFeedbackIsSentAndAboutShowsTheVersion() throws Exception {
        HomeActivity home = home("13800000000");
        SettingsActivity settings = open(home, R.id.settings, SettingsActivity.class);
        // The switch starts on, and one tap turns it off; a freshly built settings screen also
        // shows off, so the choice outlives the screen.
        assertEquals(R.drawable.switch_on, switchShown(settings));
        settings.findViewById(R.id.tuisong_container).performClick();
        assertEquals(R.drawable.switch_off, switchShown(settings));
        assertEquals(R.drawable.switch_off, switchShown(Robolectric.buildActivity(SettingsActivity.class).setup().get()));

        FeedBackActivity feedback = open(settings, R.id.feed_back, FeedBackActivity.class);
        // Empty content is refused locally, before any request.
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("请输入提交内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.content)).setText("能加个夜间模式吗");
        ((EditText) feedback.findViewById(R.id.contact_edittext)).setText("qq 12345");
        feedback.findViewById(R.id.submit).performClick();
        // The screen finishes only after the server replies, so the toast and the stored row are
        // checked after that point.
        pump(feedback::isFinishing);
        assertEquals("提交成功，感谢您的支持", ShadowToast.getTextOfLatestToast());
        List<String[]> kept = feedback();
        assertEquals(1, kept.size());
        // The kept row is uid, content and contact joined by bars; the home user's uid is 1.
        assertEquals("1|能加个夜间模式吗|qq 12345", String.join("|", kept.get(0)));

        AboutActivity about = open(home, R.id.about_click, AboutActivity.class);
        // The version line is the current-version prefix followed by the app's version name.
        assertEquals(about.getString(R.string.current_version) + StringUtils.getAppVersionName(about),
                ((TextView) about.findViewById(R.id.version_text)).getText().toString());
    }

    @Test
    public void blankFeedbackRefusedByTheServerKeepsTheScreenOpen() throws Exception {
        login();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.content)).setText("   ");
        feedback.findViewById(R.id.submit).performClick();
        pump(() -> "请填写反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        assertTrue(feedback().isEmpty());
    }

    private static int switchShown(SettingsActivity settings) {
        // getCreatedFromResId gives the resource the background was made from, so it compares
        // directly with the R.drawable ids.
        return shadowOf(settings.findViewById(R.id.tuisong_img).getBackground()).getCreatedFromResId();
    }

    /** What the server keeps of the feedback sent: {uid, content, contact}. */
    @SuppressWarnings("unchecked")
    private List<String[]> feedback() throws Exception {
        // getDeclaredField finds only fields declared on the server's own class, not inherited
        // ones.
        Field field = server.getClass().getDeclaredField("feedback");
        field.setAccessible(true);
        return (List<String[]>) field.get(server);
    }
}
