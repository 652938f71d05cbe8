/*
 * Measures how long named pages stay open and keeps the results in shared preferences. pageStart
 * records a start time, pageEnd turns it into a finished duration, and persist appends the
 * finished durations to the stored string and then clears them. loadRecords reads that string back
 * as one record per entry. Each in-memory collection is guarded by its own monitor, so start, end
 * and persist may come from different threads.
 */
package page.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageTimeTracker {
	private static final String ACTIVITIES_KEY = "activities";

	private final Map<String, Long> startTimes = new HashMap<>();
	private final ArrayList<PageDuration> finishedPages = new ArrayList<>();

	/**
	 * Starting a page that is already open replaces its start time, so only the latest start is
	 * measured.
	 */
	public void pageStart(String pageName) {
		if (!TextUtils.isEmpty(pageName)) {
            synchronized (startTimes){
                startTimes.put(pageName, System.currentTimeMillis());
            }
		}
	}

	public void pageEnd(String pageName) {
		if (!TextUtils.isEmpty(pageName)) {
			Long startTime;
            synchronized (startTimes){
                startTime = startTimes.remove(pageName);
            }



            // An end without a matching start, or a second end for the same page, is logged and
            // records nothing.
            if (startTime == null) {
                DebugLog.e("MobclickAgent",
                        String.format("please call 'onPageStart(%s)' before onPageEnd", pageName));
            } else {
                // Durations are wall-clock milliseconds; for example, a page started at 1000 and
                // ended at 19000 gives 18000.
                long duration = System.currentTimeMillis() - startTime;
                synchronized (finishedPages) {
                    finishedPages.add(new PageDuration(pageName, duration));
                }
            }

        }
	}

	public void endLatestPage() {
		String pageToEnd = null;

		// Go through the pages that are still on, looking for the most recently started
		long latestPageTime = 0;
        synchronized (startTimes) {
            for (Map.Entry<String, Long> entry : startTimes.entrySet()) {
                // Strictly greater keeps the first entry met on a tie, and the map's iteration
                // order decides which entry that is.
                if (entry.getValue() > latestPageTime) {
                    latestPageTime = entry.getValue();
                    pageToEnd = entry.getKey();
                }
            }
        }

		// End this page
		if (pageToEnd != null) {
			pageEnd(pageToEnd);
		}
	}

	public void persist(Context context) {
		SharedPreferences prefs = PrefsHelper.getPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

		if (finishedPages.size() > 0) {

			// Get any current activities
			String currentValue = prefs.getString(ACTIVITIES_KEY, "");

			// Store a semicolon-separated values
			StringBuilder builder = new StringBuilder();
			if (!TextUtils.isEmpty(currentValue)) {
				builder.append(currentValue);
				builder.append(";");
			}

            synchronized (finishedPages){
                for (PageDuration duration : finishedPages) {
                    // Storage format example: ["MainPage",18];["OrderMainPage",22]
                    builder.append(String.format("[\"%s\",%d]", duration.pageName, duration.duration));
                    // Every entry ends with a semicolon, and the one after the last entry is
                    // removed below, so an old value ["A",5] plus page B at 7 gives
                    // ["A",5];["B",7].
                    builder.append(";");
                }

                // Clearing inside the same lock means a duration added meanwhile waits, then is
                // kept for the next call.
                finishedPages.clear();
            }
            // Trim off the last semicolon
            builder.deleteCharAt(builder.length() - 1);
			editor.remove(ACTIVITIES_KEY);
			editor.putString(ACTIVITIES_KEY, builder.toString());
		}

		// Commits even when no durations were added, in which case the editor holds no changes.
		editor.commit();
	}

	/**
     * 获取页面路径的记录
     */
    public static List<PageRecord> loadRecords(SharedPreferences prefs) {
		String currentValue = prefs.getString(ACTIVITIES_KEY, "");
		if ("".equals(currentValue)) {
			return null;
		}

        List<PageRecord> records = new ArrayList<>();

        try {
			// Empty pieces from doubled or trailing semicolons are skipped below.
			String[] activities = currentValue.split(";");
			for (int i = 0; i < activities.length; i++) {
                String activity = activities[i];
                if(TextUtils.isEmpty(activity)){
                    continue;
                }

                records.add(new SavedPageRecord(activity));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// An empty list becomes null, so callers must check for null rather than for an empty
		// list.
		return records.size() > 0 ? records : null;
	}

}
