/*
 * Fills a gallery with each home banner's image_url, one page per banner and cropped to fill it;
 * the shared image gallery base creates the views and loads the images.
 */
package ad.ida.cqtimes.com.ad.adapter;

import ad.ida.cqtimes.com.ad.data.HomeAdData;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * The home banner gallery: one full-size image per banner.
 */
public class HomeAdAdapter extends ImageGalleryAdapter<HomeAdData> {

    public HomeAdAdapter(Context context, List<HomeAdData> list) {
        super(context, list, ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected String imageUrl(HomeAdData item) {
        return item.image_url;
    }
}
