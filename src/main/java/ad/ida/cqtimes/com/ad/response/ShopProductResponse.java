/*
 * Collects a shop's products from the "goods_list" array into ProductData entries, one for each
 * item in array order.
 */
package ad.ida.cqtimes.com.ad.response;

import ad.ida.cqtimes.com.ad.data.ProductData;

import com.dalvozo.network.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopProductResponse extends Response {

	public List<ProductData> pList;

	@Override
	protected void jsonToObject() throws JSONException {
		pList = new ArrayList<ProductData>();
		JSONArray goods_list = reposonJson.getJSONArray("goods_list");
		for (int i = 0; i < goods_list.length(); i++) {
			JSONObject object = goods_list.getJSONObject(i);

			ProductData pd = new ProductData();

			pd.img = object.getString("img");
			pd.goods_id = object.getString("goods_id");
			pd.title = object.getString("title");
			pd.show_price = object.getString("show_price");
			// Only price uses optString, so an item without it gets "". Any other missing key
			// throws JSONException and stops parsing.
			pd.price = object.optString("price");
			pd.jump_url = object.getString("jump_url");
			pd.point = object.getString("point");
			// getLong needs a value that reads as a number, or it throws JSONException.
			pd.distance = object.getLong("distance");
			pd.dk = object.getString("dk");
			pList.add(pd);
		}
	}

}
