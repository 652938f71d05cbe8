// Stand-in for an internal class of the push SDK (not served), written from the calls in
// src/main/java/cn/jpush/android/service/DownloadService.java: just those members, doing nothing.
package cn.jpush.android;

public class a_2 {
    /** Drawable id shown in the download notification; 0 = none. */
    public static int a_4;
}
