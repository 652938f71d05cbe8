/*
 * Shows coupon tickets as cards whose bottom strip cycles through four colours by position, with a
 * title, merchant, expiry date, code, cover image and a state badge. Only tickets with a non-empty
 * qrcode get a visible QR area and a row click listener; a click passes the row's Ticket, kept in
 * the view holder, to the public listener if one is set. Every bind resets each view it changes,
 * because rows are recycled.
 */
package ad.ida.cqtimes.com.ad.adapter;

import ad.ida.cqtimes.com.ad.R;
import ad.ida.cqtimes.com.ad.data.Ticket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvozo.network.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CouponAdapter extends BaseAdapter implements View.OnClickListener {
	Context context;
	List<Ticket> tList;
	DisplayImageOptions options;

	public List<Ticket> getList() {
		return tList;
	}

	public CouponAdapter(Context context, List<Ticket> tList) {
		this.context = context;
		this.tList = tList;
		// Cover images are cached on disk but not in memory.
		this.options = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisk(true).build();
	}

	@Override
	public int getCount() {
		return tList.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.tick_item,
					null);
			tag.canTimeTextView = (TextView) convertView.findViewById(R.id.can_time);
			tag.coverImage = (ImageView) convertView.findViewById(R.id.img_cover);
			tag.fromTextView = (TextView) convertView.findViewById(R.id.from_string);
			tag.numberTextView = (TextView) convertView.findViewById(R.id.number);
			tag.titleTextView = (TextView) convertView.findViewById(R.id.title);
			tag.bottom_container = (LinearLayout) convertView
					.findViewById(R.id.bottom_container);
			tag.stateBadge = (ImageView) convertView.findViewById(R.id.imageview_tag);
			tag.qrcode_container = (LinearLayout) convertView
					.findViewById(R.id.qrcode_container);
			convertView.setTag(tag);
		} else {
			tag = (ItemTag) convertView.getTag();
		}
		// Colours repeat every four rows, e.g. position 5 gives 5 % 4 = 1, the yellow strip.
		int colorIndex = position % 4;
		switch (colorIndex) {
		case 0:
			tag.bottom_container
					.setBackgroundResource(R.drawable.red_bottom);
			break;
		case 1:
			tag.bottom_container.setBackgroundResource(R.drawable.yellow_bottom);
			break;
		case 2:
			tag.bottom_container.setBackgroundResource(R.drawable.green_bottom);
			break;
		case 3:
			tag.bottom_container.setBackgroundResource(R.drawable.blue_bottom);
			break;
		}
		Ticket ticket = tList.get(position);
		// The ticket is stored in the holder so onClick can recover it from the clicked row's tag.
		tag.ticket = ticket;
		tag.titleTextView.setText(ticket.goods_title);
		tag.fromTextView.setText("由 " + ticket.merchant_title + " 提供");
		tag.canTimeTextView.setText("有效期至"
				+ StringUtils.getPHPTime(ticket.expire_time));
		tag.numberTextView.setText(ticket.code);
		// The listener is set or removed on every bind, so a recycled row that had a QR code does
		// not stay clickable for a ticket without one.
		if (!StringUtils.isEmpty(ticket.qrcode)) {
			convertView.setOnClickListener(this);
			tag.qrcode_container.setVisibility(View.VISIBLE);
		} else {
			convertView.setOnClickListener(null);
			tag.qrcode_container.setVisibility(View.GONE);
		}

		// Visibility is reset before the branches because an earlier bind may have hidden the
		// badge; state "1" shows used, "2" shows expired, and any other value, including null,
		// hides it.
		tag.stateBadge.setVisibility(View.VISIBLE);
		if ("1".equals(ticket.state)) {
			tag.stateBadge.setImageResource(R.drawable.used);
		}else if ("2".equals(ticket.state)) {
			tag.stateBadge.setImageResource(R.drawable.expired);
		}else{
			tag.stateBadge.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(ticket.img, tag.coverImage,
				options);
		return convertView;
	}

	public static class ItemTag {
		public TextView titleTextView;
		public TextView fromTextView;
		public TextView canTimeTextView;
		public TextView numberTextView;
		public ImageView coverImage;
		public LinearLayout bottom_container;
		public LinearLayout qrcode_container;
		public Ticket ticket;
		public ImageView stateBadge;
	}

	/**
	 * May be null; clicks are then ignored.
	 */
	public OnTicketClickListener listener;

	@Override
	public void onClick(View v) {
		// v is the whole row view, whose tag is the ItemTag set in getView.
		ItemTag tag = (ItemTag) v.getTag();
		if (listener != null) {
			listener.notifyClickTicket(tag.ticket);
		}
	}

	public interface OnTicketClickListener {
		void notifyClickTicket(Ticket ticket);
	}
}
