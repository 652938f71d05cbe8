// Stand-in for an internal class of the push SDK (not served), written from the calls in
// src/main/java/cn/jpush/android/service/DownloadService.java: just those members, doing nothing.
package cn.jpush.android.api;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import cn.jpush.android.data.d;

public class m {
    public static int a(d task, int kind) {
        return 0;
    }

    /** Builds no notification: DownloadService then posts none. */
    public static Notification a(Context context, int id, Intent intent, d task, boolean bigText,
            boolean receiverIntent) {
        return null;
    }

    /** Finds no resource ids: the map stays empty. */
    public static HashMap<String, Integer> a(String type, String[] names) {
        return new HashMap<String, Integer>();
    }
}
