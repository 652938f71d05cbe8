/*
 * Shows custom messages with an icon for read or unread state, the message text and its send time.
 * It borrows SystemMessageAdapter.ItemTag as its view holder, so the row layout must provide the
 * pic, time and title views that holder expects. The list is public and is also returned by
 * getList().
 */
package ad.ida.cqtimes.com.ad.adapter;

import ad.ida.cqtimes.com.ad.R;
import ad.ida.cqtimes.com.ad.data.CustomMessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class CustomMessageAdapter extends BaseAdapter {
	public List<CustomMessage> cList;
	public Context context;

	public CustomMessageAdapter(Context context, List<CustomMessage> list) {
		this.context = context;
		this.cList = list;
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

	public List<CustomMessage> getList() {
		return this.cList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SystemMessageAdapter.ItemTag tag;
		if (convertView == null) {
			tag = new SystemMessageAdapter.ItemTag();
			convertView = LayoutInflater.from(context).inflate(R.layout.message_item,
					null);
			tag.imageView = (ImageView) convertView.findViewById(R.id.pic);
			tag.timeView = (TextView) convertView.findViewById(R.id.time);
			tag.titleView = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(tag);
		} else {
			tag = (SystemMessageAdapter.ItemTag) convertView.getTag();
		}
		CustomMessage msg = cList.get(position);
		// Only an unread value of exactly 1 shows the unread icon; any other value shows the read
		// icon.
		if (msg.unread == 1) {
			tag.imageView.setImageResource(R.drawable.unread_message);
		}else {
			tag.imageView.setImageResource(R.drawable.read_message);
		}
		tag.titleView.setText(msg.txt);
		// sendtime is shown as stored, with no date formatting.
		tag.timeView.setText(msg.sendtime);
		return convertView;
	}

}
