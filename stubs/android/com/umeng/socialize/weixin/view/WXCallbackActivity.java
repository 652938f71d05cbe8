// Stand-in for the share SDK (not served), written from the app's calls: it only lets the code run.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

/** The screen the messenger app would call back into; nothing calls it here. */
public class WXCallbackActivity extends Activity {
}
