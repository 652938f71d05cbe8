/*
 * Shows a list of entries, each with a title and a cover image loaded from its shop_sign URL
 * through the shared ImageLoader. Rows are recycled through an Itemtag holder stored as the view's
 * tag, and the backing list is shared with the caller through getList().
 */
package ad.ida.cqtimes.com.ad.adapter;

import ad.ida.cqtimes.com.ad.R;
import ad.ida.cqtimes.com.ad.data.CustomData;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CustomAdapter extends BaseAdapter {
	List<CustomData> cList;
	Activity activity;
	/**
	 * Images are cached on disk but not in memory.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(false).cacheOnDisk(true).build();

	public List<CustomData> getList() {
		return this.cList;
	}

	public CustomAdapter(List<CustomData> list, Activity activity) {
		this.cList = list;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return cList.size();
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
		Itemtag tag = new Itemtag();
		if (convertView == null) {
			tag = new Itemtag();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.custom_list_item, null);
			tag.coverImageView = (ImageView) convertView
					.findViewById(R.id.custom_cover);
			tag.nameTextView = (TextView) convertView.findViewById(R.id.title_view);
			convertView.setTag(tag);
		} else {
			// A recycled row already holds the holder created when it was first inflated.
			tag = (Itemtag) convertView.getTag();
		}
		CustomData data = cList.get(position);
		tag.nameTextView.setText(data.title);
		// The loader sets the image on the recycled ImageView, so a row shows the image of the
		// address it was bound to last.
		ImageLoader.getInstance().displayImage(data.shop_sign,
				tag.coverImageView, options);
		return convertView;
	}

	public static class Itemtag {
		TextView nameTextView;
		ImageView coverImageView;
	}
}
