/*
 * Shows prize entries from JiangpinData as cells with an image, a title and a bordered background
 * that marks the selected entry. Rows are recycled through an Itemtag holder kept in the view tag.
 * Each bind reads the item's isSelect flag, so after a caller changes that flag and calls
 * notifyDataSetChanged, the borders are redrawn.
 */
package ad.ida.cqtimes.com.ad.adapter;

import ad.ida.cqtimes.com.ad.R;
import ad.ida.cqtimes.com.ad.data.JiangpinData;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class JiangPinAdapter extends BaseAdapter {
    public Context context;
    public List<JiangpinData> dList;
    private DisplayImageOptions options;


    public JiangPinAdapter(List<JiangpinData> list, Context context) {
        this.dList = list;
        this.context = context;
        // Disk-only image caching, built once here and reused for every cell.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public int getCount() {
        return dList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the JiangpinData; the list itself is reachable through
        // the public dList field.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.jiangpin_item, null);
            iTag.imageView = (ImageView) convertView.findViewById(R.id.img);
            iTag.nameTextView = (TextView) convertView.findViewById(R.id.name);
            iTag.bg = (LinearLayout) convertView.findViewById(R.id.bg);
            convertView.setTag(iTag);
        } else {
            iTag = (Itemtag) convertView.getTag();
        }

        JiangpinData prize = dList.get(position);

        // Both branches set a background because a recycled view still carries the border of the
        // item it showed last.
        if (prize.isSelect) {
            iTag.bg.setBackgroundResource(R.drawable.bord_jiangpin_red);
        } else {
            iTag.bg.setBackgroundResource(R.drawable.bord_jiangpin);
        }
        iTag.nameTextView.setText(prize.title);
        ImageLoader.getInstance().displayImage(prize.img, iTag.imageView, options);
        return convertView;
    }

    public class Itemtag {
        public LinearLayout bg;
        public ImageView imageView;
        public TextView nameTextView;
    }
}
