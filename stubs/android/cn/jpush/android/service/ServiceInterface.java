// Stand-in for an internal class of the push SDK (not served), written from the calls in
// src/main/java/cn/jpush/android/service/DownloadService.java: just those members, doing nothing.
package cn.jpush.android.service;

import android.content.Context;

public class ServiceInterface {
    public static void a(Context context, cn.jpush.android.data.d task) {
    }

    public static void a(String id, int code, Context context) {
    }
}
