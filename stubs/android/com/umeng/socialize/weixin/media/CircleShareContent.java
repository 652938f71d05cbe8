// Stand-in for the share SDK (not served), written from the app's calls. The share panel opens
// nothing outside the app: the service keeps what was set to be shared, see UMServiceFactory.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class CircleShareContent extends BaseShareContent {
    public CircleShareContent(UMImage image) {
        super(image);
    }

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.WEIXIN_CIRCLE;
    }
}
