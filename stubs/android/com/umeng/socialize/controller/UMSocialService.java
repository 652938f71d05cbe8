// Stand-in for the share SDK (not served), written from the app's calls. The share panel opens
// nothing outside the app: the service keeps what was set to be shared, see UMServiceFactory.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * One share: the content set per platform, the panel's setup, and the post listeners. openShare
 * only marks the panel open; the panel's outcome comes from choosePlatform.
 */
public class UMSocialService {
    private final Map<SHARE_MEDIA, BaseShareContent> contents =
            new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
    private final SocializeConfig config = new SocializeConfig();
    private final List<SocializeListeners.SnsPostListener> listeners =
            new ArrayList<SocializeListeners.SnsPostListener>();
    private String appWebSite;
    private boolean shareOpened;

    UMSocialService() {
    }

    public void setShareMedia(BaseShareContent content) {
        contents.put(content.getTargetPlatform(), content);
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setAppWebSite(String url) {
        appWebSite = url;
    }

    public void openShare(Activity activity, boolean forceLogin) {
        // The real SDK shows the share panel, but this only records the call and ignores activity
        // and forceLogin.
        shareOpened = true;
    }

    public void registerListener(SocializeListeners.SnsPostListener listener) {
        listeners.add(listener);
    }

    /** The content last set for the platform, or null. */
    public BaseShareContent getShareMedia(SHARE_MEDIA platform) {
        return contents.get(platform);
    }

    public String getAppWebSite() {
        return appWebSite;
    }

    public boolean isShareOpened() {
        return shareOpened;
    }

    /**
     * The panel's outcome: the user picks a platform on it. The listeners get onStart, then
     * onComplete with 200 when the panel is open, offers the platform and has content for it,
     * else with -1.
     */
    public void choosePlatform(SHARE_MEDIA platform) {
        boolean shared = shareOpened && config.getPlatforms().contains(platform)
                && contents.containsKey(platform);
        for (SocializeListeners.SnsPostListener listener : new ArrayList<SocializeListeners.SnsPostListener>(listeners)) {
            listener.onStart();
            listener.onComplete(platform, shared ? 200 : -1, new SocializeEntity());
        }
    }
}
