/*
 * Feeds a message list view from SystemMessage entries, one row per message, reusing rows through
 * the ItemTag holder kept in each view's tag. Each row shows an unread or read icon, the title and
 * the send time. The list is read directly and is reachable through getList and the public cList
 * field.
 */
package ad.ida.cqtimes.com.ad.adapter;

import ad.ida.cqtimes.com.ad.R;
import ad.ida.cqtimes.com.ad.data.SystemMessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class SystemMessageAdapter extends BaseAdapter {

    public Context context;
    public List<SystemMessage> cList;

    public SystemMessageAdapter(Context context, List<SystemMessage> list) {
        this.context = context;
        this.cList = list;
    }

    @Override
    public int getCount() {
        return cList.size();
    }

    /**
     * Returns the position, not the message at it.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<SystemMessage> getList() {
        return cList;
    }

    /**
     * Static holder, so it keeps no reference to the adapter; its fields are set once when a row
     * is inflated.
     */
    public static class ItemTag {
        TextView titleView;
        TextView timeView;
        ImageView imageView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemTag tag = null;
        if (convertView == null) {
            tag = new ItemTag();
            convertView = LayoutInflater.from(context).inflate(R.layout.message_item, null);
            tag.imageView = (ImageView) convertView.findViewById(R.id.pic);
            tag.timeView = (TextView) convertView.findViewById(R.id.time);
            tag.titleView = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(tag);
        } else {
            tag = (ItemTag) convertView.getTag();
        }
        SystemMessage msg = cList.get(position);
        // Only unread == 1 shows the unread icon; 0 or any other value shows the read icon.
        if (msg.unread == 1) {
            tag.imageView.setImageResource(R.drawable.unread_message);
        } else {
            tag.imageView.setImageResource(R.drawable.read_message);
        }
        tag.titleView.setText(msg.title);
        tag.timeView.setText(msg.sendtime);
        return convertView;
    }

}
