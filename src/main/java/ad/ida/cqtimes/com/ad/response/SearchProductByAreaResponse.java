/*
 * Builds a ProductData list from the "goods_list" array of an area search reply, one entry for
 * each item in array order.
 */
package ad.ida.cqtimes.com.ad.response;

import ad.ida.cqtimes.com.ad.data.ProductData;

import com.dalvozo.network.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchProductByAreaResponse extends Response {

	public List<ProductData> pList;

	@Override
	protected void jsonToObject() throws JSONException {

		// The list is created before the array is read, so an empty array leaves pList empty
		// rather than null.
		pList = new ArrayList<ProductData>();

		JSONArray goodsList = reposonJson.getJSONArray("goods_list");
		for (int i = 0; i < goodsList.length(); i++) {
			JSONObject item = goodsList.getJSONObject(i);

			ProductData pd = new ProductData();

			pd.goods_id = item.getString("goods_id");
			pd.title = item.getString("title");
			pd.img = item.getString("img");
			pd.show_price = item.getString("show_price");
			pd.price = item.getString("price");
			pd.point = item.getString("point");
			pd.jump_url = item.getString("jump_url");
			// getLong needs a numeric distance. Every key is read with a get call, so a missing
			// one throws JSONException.
			pd.distance = item.getLong("distance");
			pd.dk = item.getString("dk");
			
			pList.add(pd);

		}
	}

}
