// Stand-in for an internal class of the push SDK (not served), written from the calls in
// src/main/java/cn/jpush/android/service/DownloadService.java: just those members, doing nothing.
package cn.jpush.android.data;

import java.io.Serializable;

public class d implements Serializable {
    public boolean M;
    public String c;
    public String A;
    public String B;
    public int P;
    public boolean N;
    public boolean L;

    public boolean a() {
        return false;
    }

    public boolean b() {
        return false;
    }

    public boolean c() {
        return false;
    }

    public String e() {
        return null;
    }

    public boolean f() {
        return false;
    }
}
