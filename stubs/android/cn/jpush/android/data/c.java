// Stand-in for an internal class of the push SDK (not served), written from the calls in
// src/main/java/cn/jpush/android/service/DownloadService.java: just those members, doing nothing.
package cn.jpush.android.data;

import android.content.Context;

public class c {
    public static void a(Context context, d task, String packageName, String label) {
    }
}
