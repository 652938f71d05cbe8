// Stand-in for the share SDK (not served), written from the app's calls. The share panel opens
// nothing outside the app: the service keeps what was set to be shared, see UMServiceFactory.
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share: a URL or a drawable resource. */
public class UMImage {
    private final String imageUrl;
    private final int resId;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.imageUrl = null;
        this.resId = resId;
    }

    /** The URL, or null for a resource image. */
    public String getImageUrl() {
        return imageUrl;
    }

    /** The drawable resource, or 0 for a URL image. */
    public int getResId() {
        return resId;
    }
}
