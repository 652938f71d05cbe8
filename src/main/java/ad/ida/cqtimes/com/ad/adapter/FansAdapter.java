/*
 * Shows a user's fans with a circular avatar, name, VIP icon and a line with the points they
 * earned for the user. Avatars load through the shared ImageLoader with disk-only caching, and
 * rows are recycled through an ItemTag holder stored on each view.
 */
package ad.ida.cqtimes.com.ad.adapter;

import ad.ida.cqtimes.com.ad.R;
import ad.ida.cqtimes.com.ad.data.FansData;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FansAdapter extends BaseAdapter {
	List<FansData> fList;
	Context context;
	DisplayImageOptions options;

	public FansAdapter(Context context, List<FansData> fList) {
		this.fList = fList;
		this.context = context;
		this.options = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisk(true).build();
	}

	@Override
	public int getCount() {
		return this.fList.size();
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
		ItemTag tag;
		if (convertView == null) {
			tag = new ItemTag();
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.fans_item, null);
			tag.contentTextView = (TextView) convertView.findViewById(R.id.des);
			tag.headImageView = (CircularImageView) convertView
					.findViewById(R.id.head_image);
			tag.nameTextView = (TextView) convertView.findViewById(R.id.name);
			tag.isVip = (ImageView) convertView.findViewById(R.id.is_vip);
			convertView.setTag(tag);
		} else {
			tag = (ItemTag) convertView.getTag();
		}
		FansData fans = fList.get(position);
		tag.nameTextView.setText(fans.name);
		// Any vip_level other than the string "0", including an empty one, shows the VIP icon; a
		// null level throws.
		if (!fans.vip_level.equals("0")) {
			tag.isVip.setImageResource(R.drawable.is_vip_icon);
		} else {
			tag.isVip.setImageResource(R.drawable.is_not_vip);
		}
		// The points are wrapped in a red HTML font tag, e.g. point "30" renders as "帮我赚了30金币"
		// with 30 in red.
		tag.contentTextView.setText(Html.fromHtml("帮我赚了<font color=\"#ff0000\">"
				+ fans.point + "</font>金币"));
		// The shared ImageLoader loads the face URL into the recycled avatar view using this
		// adapter's options.
		ImageLoader.getInstance().displayImage(fans.face, tag.headImageView,
				options);
		return convertView;
	}

	public static class ItemTag {
		public CircularImageView headImageView;
		public TextView nameTextView;
		public ImageView isVip;
		public TextView contentTextView;
	}

}
