/*
 * Inflates every layout whose id is read by reflection from the public static fields of R.layout.
 * Failures are collected by field name instead of stopping at the first one, so a single run
 * reports all broken layouts. The test then asserts that none failed and that at least one layout
 * inflated.
 */
package ad.ida.cqtimes.com.ad;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Every layout in R.layout inflates from the aapt-made resources.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        for (Field field : R.layout.class.getFields()) {
            int id = field.getInt(null);
            try {
                // The throwaway FrameLayout parent lets root layout params resolve, and
                // attachToRoot false keeps the view detached. Only RuntimeException is caught, so
                // the loop records the failure and moves on to the next layout.
                inflater.inflate(id, new FrameLayout(context), false);
                inflated++;
            } catch (RuntimeException e) {
                failed.add(field.getName() + ": " + e);
            }
        }
        assertTrue("layouts that do not inflate: " + failed, failed.isEmpty());
        // This guards against an empty R.layout, where the loop would run zero times and the empty
        // failure list would pass anyway.
        assertTrue(inflated > 0);
    }

}
