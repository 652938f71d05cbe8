// Stand-in for an internal class of the push SDK (not served), written from the calls in
// src/main/java/cn/jpush/android/service/DownloadService.java: just those members, doing nothing.
package cn.jpush.android.data;

public class l extends d {
    public boolean aa;
    public String W;
    public String a_5;
    public String Y;
    public String Z;
    public boolean af;
    public boolean ag;
}
