// Stand-in for the share SDK (not served), written from the app's calls. The share panel opens
// nothing outside the app: the service keeps what was set to be shared, see UMServiceFactory.
package com.umeng.socialize.controller;

public class UMServiceFactory {
    private static UMSocialService lastService;

    /** A fresh service per share; it is kept as the last one. */
    public static UMSocialService getUMSocialService(String descriptor) {
        lastService = new UMSocialService();
        return lastService;
    }

    /** The service the last share was set up on (null before any), to see what was shared. */
    public static UMSocialService getLastService() {
        return lastService;
    }
}
