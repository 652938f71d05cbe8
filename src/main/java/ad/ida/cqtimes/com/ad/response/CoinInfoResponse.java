/*
 * Splits coin history into earned and spent lists. It reads data.amount and the group array
 * data.data, and each group's type picks the target list. Type 1 items go to getList with a plus
 * sign before value, and type 2 items go to useList with a minus sign, so a value "50" shows as
 * "+50" or "-50".
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoinInfoResponse extends Response {

	public long amount;

	public List<CoinUserInfo> getList;

	public List<CoinUserInfo> useList;

	@Override
	protected void jsonToObject() throws JSONException {
		getList = new ArrayList<CoinUserInfo>();
		useList = new ArrayList<CoinUserInfo>();

		JSONObject data = reposonJson.getJSONObject("data");

		amount = data.getLong("amount");
		JSONArray dataArray = data.getJSONArray("data");
		for (int index = 0; index < dataArray.length(); index++) {
			JSONObject item = dataArray.getJSONObject(index);
			int type = item.getInt("type");
			// Each group's inner data array is read before the type test, so a group of any other
			// type that lacks it still throws.
			JSONArray itemArray = item.getJSONArray("data");
			if (type == 1) {
				for (int k = 0; k < itemArray.length(); k++) {
					JSONObject dataItem = itemArray.getJSONObject(k);
					CoinUserInfo coinInf = jsonToData(dataItem);
					coinInf.value = "+" + coinInf.value;
					getList.add(coinInf);
				}
			} else if (type == 2) {
				for (int k = 0; k < itemArray.length(); k++) {
					JSONObject dataItem = itemArray.getJSONObject(k);
					CoinUserInfo coinInf = jsonToData(dataItem);
					coinInf.value = "-" + coinInf.value;
					useList.add(coinInf);
				}
			}
		}

	}

	private static CoinUserInfo jsonToData(JSONObject object)
			throws JSONException {
		CoinUserInfo coin = new CoinUserInfo();
		coin.name = object.getString("name");
		coin.value = object.getString("value");
		return coin;
	}

	public static class CoinUserInfo {
		public String name;
		public String value;
	}
}
