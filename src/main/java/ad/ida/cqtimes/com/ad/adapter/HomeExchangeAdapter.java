/*
 * Binds a list of HomeExchangeData items to list rows that show each item's image, name and a
 * price line. getView inflates home_exchange_layout only when no recycled row is passed in. It
 * keeps the row's three child views in an Itemtag stored as the view's tag, so later binds reuse
 * them without new lookups. The price text joins the coin amount and the cash amount, and images
 * load through the shared ImageLoader singleton with the options built in the constructor.
 */
package ad.ida.cqtimes.com.ad.adapter;

import ad.ida.cqtimes.com.ad.R;
import ad.ida.cqtimes.com.ad.data.HomeExchangeData;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeExchangeAdapter extends BaseAdapter {
    public Context context;
    private List<HomeExchangeData> dataList;

    public List<HomeExchangeData> getList() {
        return dataList;
    }
    DisplayImageOptions options;
    public HomeExchangeAdapter(Context context, List<HomeExchangeData> aDataList) {
        this.context = context;
        this.dataList = aDataList;
        // Images are cached on disk but not in memory, so showing a row again may read the disk
        // cache instead of a memory copy.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Itemtag itemtag;
        if (convertView == null) {
            itemtag = new Itemtag();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_exchange_layout, null);
            itemtag.picImageView = (ImageView) convertView.findViewById(R.id.pimg);
            itemtag.nameTextView = (TextView) convertView.findViewById(R.id.pname);
            itemtag.priceTextView = (TextView) convertView.findViewById(R.id.pprice);
            convertView.setTag(itemtag);
        } else {
            itemtag = (Itemtag) convertView.getTag();
        }
        HomeExchangeData data = dataList.get(position);
        itemtag.nameTextView.setText(data.name);
        // A zero in either price field leaves that part out. For example, price 100 and price_cash
        // 5 give 100, the idacoin string, a plus sign, the rmb string, then 5. When both are zero
        // the text stays empty.
        String price = "";
        if (data.price != 0) {
            price += data.price + "" + context.getString(R.string.idacoin) + "";
        }
        if (data.price_cash != 0 && data.price != 0) {
            price += "+" + context.getString(R.string.rmb) + dataList.get(position).price_cash;
        } else if (data.price_cash != 0 && data.price == 0) {
            price += context.getString(R.string.rmb) + dataList.get(position).price_cash;
        }
        itemtag.priceTextView.setText(price);
        ImageLoader.getInstance().displayImage(data.img_url, itemtag.picImageView, options);
        return convertView;
    }

    public class Itemtag {
        public ImageView picImageView;
        public TextView  nameTextView;
        public TextView  priceTextView;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the HomeExchangeData; callers that need the item must
        // go through getList().
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
