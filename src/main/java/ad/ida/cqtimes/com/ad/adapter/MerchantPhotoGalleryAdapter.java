package ad.ida.cqtimes.com.ad.adapter;

import ad.ida.cqtimes.com.ad.response.MerchantPhotoResponse;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The merchant photo viewer: one whole photo per page. It keeps the caller's list.
 */
public class MerchantPhotoGalleryAdapter extends BaseAdapter {
    private final Context context;
    private final List<MerchantPhotoResponse.MerchantImageData> dataList;

    public MerchantPhotoGalleryAdapter(List<MerchantPhotoResponse.MerchantImageData> list, Context context) {
        this.context = context;
        this.dataList = list;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ImageLoader.getInstance().displayImage(dataList.get(position).img, imageView);
        return imageView;
    }
}
