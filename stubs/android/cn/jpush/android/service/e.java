// Stand-in for an internal class of the push SDK (not served), written from the calls in
// src/main/java/cn/jpush/android/service/DownloadService.java: just those members, doing nothing.
package cn.jpush.android.service;

import android.os.Handler;

class e extends Handler {
    e(DownloadService service) {
    }
}
