// Stand-in for the share SDK (not served), written from the app's calls. The share panel opens
// nothing outside the app: the service keeps what was set to be shared, see UMServiceFactory.
package com.umeng.socialize.bean;

/** The share platforms: those the app removes from the panel and those its contents are for. */
public enum SHARE_MEDIA {
    /**
     * Only six platforms here, while the real enum lists many more.
     */
    QQ, TENCENT, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
