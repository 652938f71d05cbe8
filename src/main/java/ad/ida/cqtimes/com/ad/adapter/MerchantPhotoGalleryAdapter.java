/*
 * Pages through a merchant's photos by each item's img URL. FIT_CENTER scales the whole photo
 * inside the page without cropping it.
 */
package ad.ida.cqtimes.com.ad.adapter;

import ad.ida.cqtimes.com.ad.response.MerchantPhotoResponse;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * The merchant photo viewer: one whole photo per page.
 */
public class MerchantPhotoGalleryAdapter extends ImageGalleryAdapter<MerchantPhotoResponse.MerchantImageData> {

    public MerchantPhotoGalleryAdapter(List<MerchantPhotoResponse.MerchantImageData> list, Context context) {
        super(context, list, ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    protected String imageUrl(MerchantPhotoResponse.MerchantImageData item) {
        return item.img;
    }
}
