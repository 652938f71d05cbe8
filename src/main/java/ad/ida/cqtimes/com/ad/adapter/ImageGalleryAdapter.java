/*
 * Base for Gallery adapters that show one image per item. A subclass gives the image URL of each
 * item and a scale type. getView makes or reuses a full-size ImageView and hands that URL to the
 * shared image loader. Edits to the list show up once the caller calls notifyDataSetChanged.
 */
package ad.ida.cqtimes.com.ad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A gallery of one full-size image per item, loaded from the item's image URL. It keeps the
 * caller's list.
 */
public abstract class ImageGalleryAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> dataList;
    private final ImageView.ScaleType scaleType;

    protected ImageGalleryAdapter(Context context, List<T> list, ImageView.ScaleType scaleType) {
        this.context = context;
        this.dataList = list;
        this.scaleType = scaleType;
    }

    protected abstract String imageUrl(T item);

    public List<T> getList() {
        return dataList;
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
        // The position serves as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view can be reused as it is, because it was made here as an ImageView with
        // the same scale type and size.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(scaleType);
            // Gallery.LayoutParams because the parent is a Gallery; MATCH_PARENT makes each image
            // fill its page.
            imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The loader runs on every bind, recycled views included, so a reused view switches to the
        // image for this position.
        ImageLoader.getInstance().displayImage(imageUrl(dataList.get(position)), imageView);
        return imageView;
    }
}
