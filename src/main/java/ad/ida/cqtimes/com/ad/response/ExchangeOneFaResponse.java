/*
 * Builds one HomeExchangeData per element of the exchange array. It takes id as an int, dk as a
 * long, and the point and price values as floats.
 */
package ad.ida.cqtimes.com.ad.response;

import ad.ida.cqtimes.com.ad.data.HomeExchangeData;

import com.dalvozo.network.Response;
import com.dalvozo.network.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeOneFaResponse extends Response {

	public List<HomeExchangeData> exchangeDataList;

	@Override
	protected void jsonToObject() throws JSONException {
		exchangeDataList = new ArrayList<HomeExchangeData>();

		JSONArray exChangeArray = reposonJson.getJSONArray("exchange");

		for (int i = 0; i < exChangeArray.length(); i++) {
			JSONObject item = exChangeArray.getJSONObject(i);
			HomeExchangeData data = new HomeExchangeData();
			data.id = item.getInt("id");
			data.name = item.getString("name");
			// point is converted through its text form, so both 30 and "30" give 30.0f.
			// Non-numeric text throws NumberFormatException rather than JSONException.
			data.price = Float.parseFloat(item.get("point").toString());
			data.img_url = item.getString("img_url");
			data.jump_url = item.getString("jump_url");
			data.dk = item.getLong("dk");
			// A missing, null or empty price gives price_cash 0.
			if (!item.isNull("price") && !StringUtils.isEmpty(item.opt("price").toString())) {
				// Uses the same text conversion as point, so "12.5" gives 12.5f.
				data.price_cash = Float.parseFloat(item.opt("price").toString());
			} else
				data.price_cash = 0f;
			exchangeDataList.add(data);
		}
	}
}
