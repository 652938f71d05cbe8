// Stand-in for an internal class of the push SDK (not served), written from the calls in
// src/main/java/cn/jpush/android/service/DownloadService.java: just those members, doing nothing.
package cn.jpush.android.service;

import android.os.Bundle;

/** The download worker: starts nothing. */
class a {
    a(DownloadService service, cn.jpush.android.data.d task, Bundle bundle, d callback, int interval) {
    }

    static boolean a(int status) {
        return false;
    }
}
