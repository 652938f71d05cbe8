/*
 * Lists districts with a check image on the selected one. setDataIsSelect marks the district whose
 * id matches and clears the others, and setList swaps the contents in place; both redraw the list.
 * The adapter works on the same list object passed to its constructor, so the caller sees every
 * change.
 */
package ad.ida.cqtimes.com.ad.adapter;

import ad.ida.cqtimes.com.ad.R;
import ad.ida.cqtimes.com.ad.data.District;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class DistrictAdapter extends BaseAdapter {
	Context context;
	List<District> dList;

	public void setDataIsSelect(String did) {
		District d;
		for (int i = 0; i < this.dList.size(); i++) {
			d = this.dList.get(i);
			// Compares the stored id to did, so a null did selects nothing, while a district with
			// a null id throws.
			if (d.id.equals(did)) {
				d.isSelected = true;
			} else {
				d.isSelected = false;
			}
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Clears and refills the shared list instead of replacing it, so the reference the caller
	 * holds stays valid; passing the adapter's own list empties it, because clear runs before
	 * addAll.
	 */
	public void setList(List<District> list) {
		dList.clear();
		dList.addAll(list);
		notifyDataSetChanged();
	}

	public DistrictAdapter(Context context, List<District> dList) {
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

		District d = this.dList.get(position);
		tag.nameView.setText(d.name);
		if (d.isSelected) {
			tag.chooseImg.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the image's space so names stay aligned.
			tag.chooseImg.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	public static class DItem {
		public TextView nameView;
		public ImageView chooseImg;
	}
}
