/*
 * Feeds a product list view from ProductData entries. getView reuses rows through the
 * ProductItamtag holder kept in each view's tag. It then writes the distance, the title, a
 * combined point-and-price line, an optional struck-through official price and the thumbnail,
 * which ImageLoader loads with the options built once in the constructor. The list is read
 * directly on each call, so changes made through getList are seen on the next getCount or getView.
 */
package ad.ida.cqtimes.com.ad.adapter;

import ad.ida.cqtimes.com.ad.R;
import ad.ida.cqtimes.com.ad.data.ProductData;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvozo.network.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProductListAdapter extends BaseAdapter {

    List<ProductData> pList;
    Context context;

    DisplayImageOptions options;

    public List<ProductData> getList() {
        return this.pList;
    }

    public ProductListAdapter(List<ProductData> list, Context context) {
        this.pList = list;
        this.context = context;

        // Thumbnails are cached in memory only and decoded as RGB_565, which uses two bytes per
        // pixel instead of four. default_thumbnail covers loading, an empty URI and failure.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_thumbnail)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .showImageForEmptyUri(R.drawable.default_thumbnail)
                .showImageOnFail(R.drawable.default_thumbnail)
                .showImageOnLoading(R.drawable.default_thumbnail)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the position, not the ProductData at it.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return pList.size();
    }


    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    public class ProductItamtag {
        public TextView distanceTextView;
        public TextView nameTextView;
        public TextView priceTextView;
        public TextView idaTextView;
        public TextView priceTextViewTag;

        public ImageView imageView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductItamtag pit = null;
        if (convertView == null) {
            pit = new ProductItamtag();
            convertView = LayoutInflater.from(context).inflate(R.layout.product_item, null);
            pit.distanceTextView = (TextView) convertView.findViewById(R.id.distanceTextView);
            pit.nameTextView = (TextView) convertView.findViewById(R.id.nametextview);
            pit.priceTextView = (TextView) convertView.findViewById(R.id.price_text_view);
            pit.idaTextView = (TextView) convertView.findViewById(R.id.idaTextView);
            pit.imageView = (ImageView) convertView.findViewById(R.id.pic_img);
            pit.priceTextViewTag = (TextView) convertView.findViewById(R.id.price_text_view_tag);
            convertView.setTag(pit);
        } else {
            pit = (ProductItamtag) convertView.getTag();
        }
        ProductData pData = pList.get(position);
        // Both -1 and 0 blank the distance; otherwise a distance of 350 shows "350" followed by
        // distance_unit.
        if(pData.distance==-1||pData.distance==0){
            pit.distanceTextView.setText("");
        }else{
            pit.distanceTextView.setText(pData.distance+context.getString(R.string.distance_unit));
        }
        pit.nameTextView.setText(pData.title);

        // With point "100" and price "5" the line is idacoin + "100" + "+" + rmb + "5", and with
        // only a price it is rmb + "5". Empty or "0" values are left out, so when both are missing
        // the line is empty and a reused row is cleared.
        String idaText = "";
        if (!StringUtils.isEmpty(pData.point) && !"0".equals(pData.point)) {
            idaText = idaText + context.getString(R.string.idacoin) + pData.point;
        }
        if (!StringUtils.isEmpty(pData.price) && !"0".equals(pData.price)) {
            if (idaText.length() > 0) {
                idaText = idaText + "+"+context.getString(R.string.rmb) + pData.price;
            } else {
                idaText =  idaText +context.getString(R.string.rmb) + pData.price;
            }
        }
        pit.idaTextView.setText(idaText);
        // When show_price is empty both the label and the price are cleared, so a reused view
        // shows no earlier row's official price.
        if (StringUtils.isEmpty(pData.show_price)) {
            pit.priceTextViewTag.setText("");
            pit.priceTextView.setText("");
        } else {
            // The label is official_price followed by a yen sign and a space, shown ahead of
            // show_price.
            pit.priceTextViewTag.setText(context.getString(R.string.official_price)+'\u00A5'+" ");
            pit.priceTextView.setText(pData.show_price);
            // Strike-through is added to the paint flags, keeping anti-alias and the rest.
            pit.priceTextView.setPaintFlags(pit.priceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            pit.priceTextViewTag.setPaintFlags(pit.priceTextViewTag.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // A null or empty img falls back to default_thumbnail through the options.
        ImageLoader.getInstance().displayImage(pData.img, pit.imageView, options);

        return convertView;
    }

}
