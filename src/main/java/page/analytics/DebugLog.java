package page.analytics;

import android.util.Log;

/**
 * Log output of the page timing code.
 */
public class DebugLog {

    public static void e(String tag, String msg) {
        // Every message is logged at error level under the caller's tag.
        Log.e(tag, msg);
    }
}
