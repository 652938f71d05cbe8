/*
 * Reads the list array into CustomData objects, one per element, requiring merchant_id, shop_sign,
 * title, jump_url and dk as strings. The offset shown in the example reply is not read.
 */
package ad.ida.cqtimes.com.ad.response;

import ad.ida.cqtimes.com.ad.data.CustomData;

import com.dalvozo.network.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家标签收藏
 * 
 */
public class CustomCollectionResponse extends Response {
	/**
	 * {"code":180000,"data":{"offset":"1",
	 * "list":[{"merchant_id","shop_sign","title","jump_url","dk"}, ...]}}
	 */
	public List<CustomData> cList;

	@Override
	protected void jsonToObject() throws JSONException {
		// Created before the array is fetched, so a missing list leaves cList empty rather than
		// null when JSONException is thrown.
		cList = new ArrayList<CustomData>();
		JSONArray listArray = reposonJson.getJSONArray("list");

		for (int index = 0; index < listArray.length(); index++) {
			JSONObject itemObject = listArray.getJSONObject(index);
			CustomData cData = new CustomData();

			cData.merchant_id = itemObject.getString("merchant_id");
			cData.shop_sign = itemObject.getString("shop_sign");
			cData.title = itemObject.getString("title");
			cData.jump_url = itemObject.getString("jump_url");
			cData.dk = itemObject.getString("dk");

			cList.add(cData);
		}
	}
}
