/*
 * Shows the user's saved addresses and turns taps on each row into actions. Tapping the icon of an
 * address that is not yet default sends a set-default request, tapping the edit text opens
 * EditAddressActivity for a result, and tapping the delete text sends a delete request. getView
 * stores each row's AddressData as the tag of its clickable views, and onClick reads it back from
 * there. Requests go through the NetManager with this adapter as observer, and getResult then
 * edits the shared addressList in place and redraws the list. Errors and re-post callbacks are
 * ignored, so the list only changes when a request succeeds.
 */
package ad.ida.cqtimes.com.ad.adapter;

import ad.ida.cqtimes.com.ad.App;
import ad.ida.cqtimes.com.ad.EditAddressActivity;
import ad.ida.cqtimes.com.ad.R;
import ad.ida.cqtimes.com.ad.action.DeleteAddressAction;
import ad.ida.cqtimes.com.ad.action.SetDefaultAddressAction;
import ad.ida.cqtimes.com.ad.data.AddressData;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.DeleteAddressResponse;
import ad.ida.cqtimes.com.ad.response.SetDefaultAddressResponse;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvozo.network.NetManager;
import com.dalvozo.network.NetObserver;
import com.dalvozo.network.Request;

import java.util.List;

public class AddressAdapter extends BaseAdapter implements
		View.OnClickListener, NetObserver {
	private List<AddressData> addressList;
	private Activity context;
	private NetManager netManager;
	/**
	 * Read once in the constructor, so every request this adapter sends carries the token held at
	 * that moment.
	 */
	UserInfo userInfo;

	public List<AddressData> getList() {
		return addressList;
	}

	public AddressAdapter(NetManager netManager, Activity context,
			List<AddressData> addressList) {
		this.context = context;
		this.netManager = netManager;
		this.addressList = addressList;
		// The cast requires the context's Application to be App; any other Application class makes
		// construction throw a ClassCastException.
		userInfo = UserInfo.getUserInfo(((App) context.getApplication())
				.getDB());
	}

	@Override
	public int getCount() {
		return addressList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the address, so callers that need the data read it
		// through getList().
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemTag tag;
		// Click listeners are attached only when a row is first inflated; the per-row data travels
		// through view tags set on every bind, so a recycled row always acts on the address it
		// currently shows.
		if (convertView == null) {
			tag = new ItemTag();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.address_item, null);
			tag.nameTextView = (TextView) convertView
					.findViewById(R.id.name_and_phone);
			tag.addressTextView = (TextView) convertView
					.findViewById(R.id.address_name);
			tag.iconImageView = (ImageView) convertView
					.findViewById(R.id.is_default_address);
			tag.editTextView = (TextView) convertView
					.findViewById(R.id.edit_text);
			tag.iconImageView.setOnClickListener(this);
			tag.editTextView.setOnClickListener(this);
			tag.delTextView = (TextView) convertView
					.findViewById(R.id.delete_text);
			tag.defalutTextView = (TextView) convertView
					.findViewById(R.id.default_address_text);
			tag.delTextView.setOnClickListener(this);
			convertView.setTag(tag);
		} else {
			tag = (ItemTag) convertView.getTag();
		}
		AddressData data = addressList.get(position);
		// Name and phone are separated by four spaces, and the address is comma-joined, e.g.
		// "ProvinceA,CityB,DistrictC,No. 5 Street".
		tag.nameTextView.setText(data.real_name + "    " + data.tel);
		tag.addressTextView.setText(data.province_name + ","
				+ data.city_name + "," + data.district_name + "," + data.street);
		tag.iconImageView.setTag(data);
		tag.delTextView.setTag(data);
		tag.editTextView.setTag(data);
		// is_default is compared as a string: "1" and "0" each pick an icon and label, any other
		// value leaves whatever the recycled row showed before, and a null value throws.
		if (data.is_default.equals("1")) {
			tag.iconImageView.setImageResource(R.drawable.is_default_add_icon);
			tag.defalutTextView.setText(context.getString(R.string.default_addr));
		} else if (data.is_default.equals("0")) {
			tag.iconImageView.setImageResource(R.drawable.is_not_add_default);
			tag.defalutTextView.setText(context.getString(R.string.set_as_default_address));
		}
		return convertView;
	}

	public static class ItemTag {
		public TextView nameTextView;
		public TextView addressTextView;
		public ImageView iconImageView;
		public TextView editTextView;
		public TextView delTextView;
		public TextView defalutTextView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.is_default_address:
			AddressData data = (AddressData) v.getTag();
			// An address that is already default sends nothing, so repeated taps on its icon cause
			// no network traffic.
			if (!data.is_default.equals("1")) {
				SetDefaultAddressAction defaultAddressAction = new SetDefaultAddressAction(
						data.address_id, userInfo.token);
				SetDefaultAddressResponse response = new SetDefaultAddressResponse();
				// The id is kept on the response object because getResult only receives the
				// Request and needs it to find which row to update.
				response.addressId = data.address_id;
				Request request = new Request(defaultAddressAction, response,
						Const.SET_DEFAULT_ADDRESS_ACTION);
				netManager.excute(request, this, context);
			}
			break;
		case R.id.edit_text:
			final AddressData editData = (AddressData) v.getTag();
			Intent intent = new Intent(context, EditAddressActivity.class);
			intent.putExtra(EditAddressActivity.KEY_NAME, EditAddressActivity.UPDATE_ONE);
			intent.putExtra("addressid", editData.address_id);
			intent.putExtra("name",editData.real_name);
			intent.putExtra("tel", editData.tel);
			intent.putExtra("pid", editData.province_id);
			intent.putExtra("pname", editData.province_name);
			intent.putExtra("cid", editData.city_id);
			intent.putExtra("cname", editData.city_name);
			intent.putExtra("did", editData.district_id);
			intent.putExtra("dname", editData.district_name);
			intent.putExtra("addressinfo", editData.street);
			intent.putExtra("postcode",editData.postcode);
			intent.putExtra("isdefault",editData.is_default);
			// The result for request code 123 goes to the hosting Activity, not to this adapter,
			// so the list is refreshed elsewhere after an edit.
			context.startActivityForResult(intent,123);
			break;
		case R.id.delete_text:
			final AddressData deleteData = (AddressData) v.getTag();
			DeleteAddressAction action = new DeleteAddressAction(
					deleteData.address_id, userInfo.token);
			DeleteAddressResponse deleteResponse = new DeleteAddressResponse();
			// As with set-default, the id rides on the response so getResult knows which row to
			// remove.
			deleteResponse.addressId = deleteData.address_id;
			Request r = new Request(action, deleteResponse,
					Const.DELETE_ADDRESS_ACTION);
			netManager.excute(r, this, context);
			break;
		default:
			break;
		}
	}

	@Override
	public void getResult(Request r) {
		switch (r.getType()) {
		case Const.SET_DEFAULT_ADDRESS_ACTION:
			SetDefaultAddressResponse response = (SetDefaultAddressResponse) r
					.getResponse();
			String addressId = response.addressId;
			// Marks the matching row "1" and every other row "0", so at most one address is
			// default afterwards; if no id matches, every row ends up "0".
			for (int i = 0; i < addressList.size(); i++) {
				AddressData aData = addressList.get(i);
				if (aData.address_id.equals(addressId)) {
					aData.is_default = "1";
				} else {
					aData.is_default = "0";
				}
			}
			notifyDataSetChanged();
			break;
		case Const.DELETE_ADDRESS_ACTION:
			DeleteAddressResponse deleteResponse = (DeleteAddressResponse) r
					.getResponse();
			String deletedId = deleteResponse.addressId;
			for (int i = 0; i < addressList.size(); i++) {
				AddressData aData = addressList.get(i);
				// Only the first matching row is removed, and the break stops the index loop right
				// after the list shrinks.
				if (aData.address_id.equals(deletedId)) {
					addressList.remove(i);
					break;
				}
			}
			notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
	}

	@Override
	public void rePost(Request r) {

	}
}
