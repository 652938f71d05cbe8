/*
 * Displays merchant photos as square image cells sized from the screen width and reports taps to
 * an optional OnClickItemListener. The constructor computes one shared LayoutParams. getView
 * applies it and registers the adapter as the click listener only when a cell is first inflated,
 * and each bind writes the item's position into the ImageView tag. onClick reads that tag back and
 * hands the whole data list plus the tapped index to showPhoto.
 */
package ad.ida.cqtimes.com.ad.adapter;

import ad.ida.cqtimes.com.ad.R;
import ad.ida.cqtimes.com.ad.response.MerchantPhotoResponse;
import ad.ida.cqtimes.com.ad.utils.ConvertUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvozo.network.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MerchantImageAdapter extends BaseAdapter implements View.OnClickListener {
    List<MerchantPhotoResponse.MerchantImageData> dataList;
    Context context;

    DisplayImageOptions options;
    LinearLayout.LayoutParams lp;

    public interface OnClickItemListener {
        public void showPhoto(List<MerchantPhotoResponse.MerchantImageData> dataList, int position);
    }

    /**
     * While this is null, taps do nothing; assign it before clicks are expected.
     */
    public OnClickItemListener listener;

    @Override
    public void onClick(View v) {
        // The tag is the Integer position written in getView, unboxed here, so it refers to the
        // item currently bound to the tapped view.
        int position = (int) v.getTag();
        if (listener != null) {
            listener.showPhoto(dataList, position);
        }
    }

    public List<MerchantPhotoResponse.MerchantImageData> getList() {
        return dataList;
    }

    int width;

    public MerchantImageAdapter(List<MerchantPhotoResponse.MerchantImageData> list, Context context) {
        dataList = list;
        this.context = context;

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();

        // The cell side is half the screen width minus what ConvertUtils.dip2px returns for 10. If
        // that is 30 on a 1080 px screen, the squares are 540 - 30 = 510 px.
        int width = StringUtils.getScreenWidth(context) / 2;

        int margin = ConvertUtils.dip2px(context, 10);

        lp = new LinearLayout.LayoutParams(width - margin, width - margin);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Itemtag iTag;

        if (convertView == null) {
            iTag = new Itemtag();
            convertView = LayoutInflater.from(context).inflate(R.layout.merchant_photo_item, null);
            iTag.img = (ImageView) convertView.findViewById(R.id.photo);
            convertView.setTag(iTag);
            iTag.img.setLayoutParams(lp);
            iTag.img.setOnClickListener(this);
        } else {
            iTag = (Itemtag) convertView.getTag();
        }

        MerchantPhotoResponse.MerchantImageData mData = dataList.get(position);

        ImageLoader.getInstance().displayImage(mData.img, iTag.img, options);
        // This is set on every bind, not only at inflation, because a recycled view may have shown
        // a different position.
        iTag.img.setTag(position);
        return convertView;
    }

    public class Itemtag {
        ImageView img;
    }

}
