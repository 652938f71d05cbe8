/*
 * Feeds a ranked list view from a list of PeopleData, one row per entry. getView reuses a recycled
 * row through the PeopleTag holder stored in the view's tag, then fills the rank, name, VIP badge,
 * a line chosen by akey, and the avatar, which ImageLoader loads asynchronously. setList swaps the
 * backing list and asks the view to redraw. getCount reads that list directly, so it must not be
 * null when the list view asks for rows.
 */
package ad.ida.cqtimes.com.ad.adapter;

import ad.ida.cqtimes.com.ad.R;
import ad.ida.cqtimes.com.ad.data.PeopleData;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PeopleAdapter extends BaseAdapter {

    List<PeopleData> poepleDataList;
    Context context;

    private DisplayImageOptions options;

    /**
     * Replaces the list reference rather than copying it, then notifies so the attached list view
     * calls getCount and getView again.
     */
    public void setList(List<PeopleData> pList) {
        this.poepleDataList = pList;
        notifyDataSetChanged();
    }

    public List<PeopleData> getList() {
        return this.poepleDataList;
    }

    /**
     * Avatars are cached on disk only, and default_head is shown while loading, for an empty URI
     * and on failure, so a reused row shows the placeholder rather than the previous face while
     * the new one loads.
     */
    public PeopleAdapter(List<PeopleData> dataList, Context context) {
        this.poepleDataList = dataList;
        this.context = context;
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.default_head)
                .showImageForEmptyUri(R.drawable.default_head)
                .showImageOnFail(R.drawable.default_head).build();
    }

    /**
     * Returns the position, not the PeopleData at it.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return poepleDataList.size();
    }


    /**
     * Holds the row's child views, found once when the row is inflated and kept in its tag so
     * later binds skip findViewById.
     */
    public class PeopleTag {
        public TextView noTextView;
        public TextView nameTextView;
        public TextView vipTextView;
        public TextView idaCoinTextView;
        public CircularImageView headImageView;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PeopleTag tag = null;
        if (convertView == null) {
            tag = new PeopleTag();
            convertView = LayoutInflater.from(context).inflate(R.layout.people_item, null);
            tag.noTextView = (TextView) convertView.findViewById(R.id.no_id);
            tag.nameTextView = (TextView) convertView.findViewById(R.id.nickname);
            tag.vipTextView = (TextView) convertView.findViewById(R.id.vip);
            tag.idaCoinTextView = (TextView) convertView.findViewById(R.id.ida_text_view);
            tag.headImageView = (CircularImageView) convertView.findViewById(R.id.head_view);
            convertView.setTag(tag);
        } else {
            tag = (PeopleTag) convertView.getTag();
        }

        PeopleData data = poepleDataList.get(position);
        String indexString;
        // Ranks below 10 get a leading zero: rank 7 shows "07", rank 12 shows "12".
        if (data.rank < 10) {
            indexString = "0" + data.rank;
        } else {
            indexString = "" + data.rank;
        }
        tag.noTextView.setText(indexString);
        tag.nameTextView.setText(data.name);
        // Only the exact string "0" counts as non-VIP; any other level shows the VIP icon.
        if (data.vip_level.equals("0")) {
            tag.vipTextView.setBackgroundResource(R.drawable.is_not_vip);
        } else {
            tag.vipTextView.setBackgroundResource(R.drawable.is_vip_icon);
        }
        // akey picks the line. 10 shows idacoin plus rank_data, 20 joins exchanged, rank_data,
        // currency and goods_service, and 30 puts a literal text around rank_data. Other values
        // set no text here.
        if (data.akey.equals("10")) {
            tag.idaCoinTextView.setText(context.getResources().getString(R.string.idacoin) + data.rank_data);
        } else if (data.akey.equals("20")) {
            tag.idaCoinTextView.setText(context.getResources().getString(R.string.exchanged) + data.rank_data +
                    context.getResources().getString(R.string.currency) + context.getResources().getString(R.string.goods_service));
        } else if (data.akey.equals("30")) {
            tag.idaCoinTextView.setText("拥有碎片 "+data.rank_data+"个");
        }
        ImageLoader.getInstance().displayImage(data.face, tag.headImageView, options);
        return convertView;
    }

}
