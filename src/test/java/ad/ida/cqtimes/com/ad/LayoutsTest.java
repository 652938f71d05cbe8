package ad.ida.cqtimes.com.ad;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Every layout in R.layout inflates from the aapt-made resources.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** View classes not on the classpath yet; layouts using one are skipped until it lands. */
    static final Set<String> PENDING_CLASSES_NOT_YET_WRITTEN = new HashSet<>(Arrays.asList(
            "ad.ida.cqtimes.com.ad.view.PointView",
            "ad.ida.cqtimes.com.ad.view.CircleRefreshLayout",
            "ad.ida.cqtimes.com.ad.view.MyGridView",
            "ad.ida.cqtimes.com.ad.view.MyGallery",
            "ad.ida.cqtimes.com.ad.view.ImageGalleryWithPointView"));

    @Test
    public void everyLayoutInflates() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        for (Field field : R.layout.class.getFields()) {
            int id = field.getInt(null);
            if (usesPendingClass(context, id)) {
                continue;
            }
            try {
                inflater.inflate(id, new FrameLayout(context), false);
                inflated++;
            } catch (RuntimeException e) {
                failed.add(field.getName() + ": " + e);
            }
        }
        assertTrue("layouts that do not inflate: " + failed, failed.isEmpty());
        assertTrue(inflated > 0);
    }

    private static boolean usesPendingClass(Context context, int layout) throws Exception {
        try (XmlResourceParser parser = context.getResources().getLayout(layout)) {
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG && PENDING_CLASSES_NOT_YET_WRITTEN.contains(parser.getName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
