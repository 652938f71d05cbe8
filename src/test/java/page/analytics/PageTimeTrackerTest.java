/*
 * Checks under Robolectric that PageTimeTracker stores only finished pages in the app's
 * preferences. An end for a page that never started leaves nothing stored, so loadRecords gives
 * null. A timed page and a page closed through endLatestPage are then loaded back in the order
 * they ended.
 */
package page.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageTimeTrackerTest {

    @Test
    public void finishedPagesArePersistedAndLoadedAndAnUnstartedEndRecordsNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PageTimeTracker tracker = new PageTimeTracker();
        tracker.pageEnd("Never");
        tracker.persist(context);
        assertNull(PageTimeTracker.loadRecords(PrefsHelper.getPreferences(context)));

        tracker.pageStart("Main");
        // The 20 ms sleep is why the first record's duration must be at least 20.
        Thread.sleep(20);
        tracker.pageEnd("Main");
        tracker.persist(context);
        tracker.pageStart("Order");
        tracker.endLatestPage();
        // There are three persists, yet the load finds exactly one record per finished page, none
        // lost or repeated.
        tracker.persist(context);

        List<PageRecord> records = PageTimeTracker.loadRecords(PrefsHelper.getPreferences(context));
        assertEquals(2, records.size());
        assertEquals("Main", records.get(0).pageName);
        assertTrue(records.get(0).duration >= 20);
        assertEquals("Order", records.get(1).pageName);
    }
}
