// Stand-in for an internal class of the push SDK (not served), written from the calls in
// src/main/java/cn/jpush/android/service/DownloadService.java: just those members, doing nothing.
package cn.jpush.android.util;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.data.d;

public class a {
    public static Intent a(Context context, d task, boolean flag) {
        return null;
    }

    public static void a(Context context, d task) {
    }

    public static void e(Context context, String path) {
    }
}
