// Stand-in for an internal class of the push SDK (not served), written from the calls in
// src/main/java/cn/jpush/android/service/DownloadService.java: just those members, doing nothing.
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;

class f extends Handler {
    f(DownloadService service, Context context) {
    }
}
