package page.analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The shared preferences file that holds the page timing records.
 */
public class PrefsHelper {
    /**
     * Renaming this file would leave the records already stored out of reach.
     */
    private static final String PREFS_NAME = "page_analytics";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
