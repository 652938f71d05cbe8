/*
 * Turns the address_list array of a reply into AddressData objects, one per element in array
 * order, copying twelve fields as strings.
 */
package ad.ida.cqtimes.com.ad.response;

import ad.ida.cqtimes.com.ad.data.AddressData;

import com.dalvozo.network.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressListResponse extends Response {
	/**
	 * { "code": 180000, "data": { "address_list": [{ "address_id",
	 * "real_name", "tel", "province_id", "province_name", "city_id",
	 * "city_name", "district_id", "district_name", "street", "postcode",
	 * "is_default" }] } }
	 */

	public List<AddressData> addressDataList;

	@Override
	protected void jsonToObject() throws JSONException {
		// Replaced on each parse. It is assigned before the array is read, so a missing
		// address_list leaves an empty, non-null list behind the thrown JSONException.
		addressDataList = new ArrayList<AddressData>();
		JSONArray address_list = reposonJson.getJSONArray("address_list");
		for (int index = 0; index < address_list.length(); index++) {
			JSONObject object = address_list.getJSONObject(index);
			AddressData addressData = new AddressData();

			// getString throws on any absent key and abandons the rest of the parse. Numeric
			// values come back as text, so an id of 16 becomes "16".
			addressData.address_id = object.getString("address_id");
			addressData.real_name = object.getString("real_name");
			addressData.tel = object.getString("tel");
			addressData.province_id = object.getString("province_id");
			addressData.province_name = object.getString("province_name");
			addressData.city_id = object.getString("city_id");
			addressData.city_name = object.getString("city_name");
			addressData.district_id = object.getString("district_id");
			addressData.district_name = object.getString("district_name");
			addressData.street = object.getString("street");
			addressData.postcode = object.getString("postcode");
			addressData.is_default = object.getString("is_default");
			addressDataList.add(addressData);
		}
	}
}
