/*
 * Shows each ad's img URL as one page of a gallery, cropped to fill the page; the base adapter
 * creates the views and loads the images.
 */
package ad.ida.cqtimes.com.ad.adapter;

import ad.ida.cqtimes.com.ad.data.AdData;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * The ad gallery: one full-size image per ad.
 */
public class AdGalleryAdapter extends ImageGalleryAdapter<AdData> {

    public AdGalleryAdapter(Context context, List<AdData> list) {
        super(context, list, ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected String imageUrl(AdData item) {
        return item.img;
    }
}
