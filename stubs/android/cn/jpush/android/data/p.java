// Stand-in for an internal class of the push SDK (not served), written from the calls in
// src/main/java/cn/jpush/android/service/DownloadService.java: just those members, doing nothing.
package cn.jpush.android.data;

import android.content.Context;

public class p {
    public static boolean a(String y, String z, Context context) {
        return false;
    }
}
