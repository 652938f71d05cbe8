/*
 * Parses the data array into ExchangeNews entries in array order. Every field uses optString, so
 * an absent key yields an empty string instead of aborting the parse.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeNewsResponse extends Response {

	public static class Goods {
		public String id;
		public String name;
		public String price;
		public String img_url;
		public String jump_url;
		public String dk;
	}

	public static class UInfo {
		public String uid;
		public String time;
		public String name;
	}

	public static class ExchangeNews {
		public String id;
		public String uid;
		public String user_name;
		public String price;
		public String jump_url;
		public String oid;
		public String good_name;
		public String exchange_time;
		public String image_url;
		public String image_name;
	}

	public UInfo uInfo;
	public Goods goods;
	public List<ExchangeNews> exchangeNewsList;

	@Override
	protected void jsonToObject() throws JSONException {
		exchangeNewsList = new ArrayList<ExchangeNews>();
		// Unlike the per-item reads, getJSONArray throws when data is missing or is not an array,
		// leaving exchangeNewsList empty.
		JSONArray array = reposonJson.getJSONArray("data");
		for (int i = 0; i < array.length(); i++) {
			ExchangeNews e = new ExchangeNews();
			JSONObject obj = array.getJSONObject(i);
			// Three reply keys are renamed on the way in: img_url fills image_url, name fills
			// good_name, and img_name fills image_name.
			e.image_url = obj.optString("img_url");
			e.id = obj.optString("id");
			e.uid = obj.optString("uid");
			e.user_name = obj.optString("user_name");
			e.price = obj.optString("price");
			e.jump_url = obj.optString("jump_url");
			e.oid = obj.optString("oid");
			e.good_name = obj.optString("name");
			e.exchange_time = obj.optString("exchange_time");
			e.image_name = obj.optString("img_name");
			exchangeNewsList.add(e);
		}
	}
}
