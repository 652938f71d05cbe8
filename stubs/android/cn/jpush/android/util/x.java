// Stand-in for an internal class of the push SDK (not served), written from the calls in
// src/main/java/cn/jpush/android/service/DownloadService.java: just those members, doing nothing.
package cn.jpush.android.util;

/** The SDK's logger; the calls carry no arguments. */
public class x {
    public static void b() {
    }

    public static void c() {
    }

    public static void e() {
    }

    public static void f() {
    }

    public static void i() {
    }
}
