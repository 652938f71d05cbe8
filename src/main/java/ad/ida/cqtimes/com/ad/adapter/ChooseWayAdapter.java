/*
 * Lists named choices with a check image on the selected ones, using the same row layout as
 * DistrictAdapter. setDataIsSelect turns the list into a single choice by marking one index and
 * clearing the rest, then redraws. Each ChooseWayData can carry any payload in its data field for
 * the caller to read back through getList().
 */
package ad.ida.cqtimes.com.ad.adapter;

import ad.ida.cqtimes.com.ad.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ChooseWayAdapter extends BaseAdapter {
	Context context;
	List<ChooseWayData> dList;

	public List<ChooseWayData> getList() {
		return this.dList;
	}

	/**
	 * Marks only the row at index and clears all others, e.g. index 2 in a four-item list leaves
	 * only item 2 checked; an index outside 0..size-1 clears every row.
	 */
	public void setDataIsSelect(int index) {
		ChooseWayData d;
		for (int i = 0; i < this.dList.size(); i++) {
			d = this.dList.get(i);
			if (i == index) {
				d.isSelected = true;
			} else {
				d.isSelected = false;
			}
		}
		this.notifyDataSetChanged();
	}

	public ChooseWayAdapter(Context context, List<ChooseWayData> dList) {
		this.context = context;
		this.dList = dList;
	}

	@Override
	public int getCount() {
		return this.dList.size();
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
		DItem tag;
		if (convertView == null) {
			tag = new DItem();
			convertView = LayoutInflater.from(context).inflate(R.layout.district_item,
					null);
			tag.nameView = (TextView) convertView.findViewById(R.id.did);
			tag.chooseImg = (ImageView) convertView.findViewById(R.id.choose_img);
			convertView.setTag(tag);
		} else {
			tag = (DItem) convertView.getTag();
		}
		ChooseWayData d = this.dList.get(position);
		tag.nameView.setText(d.name);
		if (d.isSelected) {
			tag.chooseImg.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the image's space, so row text does not shift when
			// the selection changes.
			tag.chooseImg.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	public static class ChooseWayData {
		public String name;
		public boolean isSelected = false;
		/**
		 * Not read by this adapter; it holds whatever value the caller attaches to the choice.
		 */
		public Object data;
	}

	public static class DItem {
		public TextView nameView;
		public ImageView chooseImg;
	}

}
