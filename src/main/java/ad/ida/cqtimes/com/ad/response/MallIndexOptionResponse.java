/*
 * Builds the mall filter options: price types from the keys of a JSON object, buy types from an
 * array, and the district object kept as raw JSON text.
 */
package ad.ida.cqtimes.com.ad.response;

import ad.ida.cqtimes.com.ad.data.BuyType;
import ad.ida.cqtimes.com.ad.data.PriceType;

import com.dalvozo.network.Response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商城筛选条件选项
 */
public class MallIndexOptionResponse extends Response{
	
	public List<PriceType> priceTypeList;
	public List<BuyType> buyTypeList;
	public String haveInfo;
	
	@Override
	protected void jsonToObject() throws JSONException {
		priceTypeList = new ArrayList<PriceType>();
		buyTypeList = new ArrayList<BuyType>();
		JSONObject object = reposonJson.getJSONObject("price_type");
		// Each key of price_type becomes an id and its value the label, so the key "1" with the
		// value "x" gives id "1" and value "x". The list follows the object's key iteration order.
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			PriceType pt = new PriceType();
			pt.id = key;
			pt.value = object.getString(key);
			priceTypeList.add(pt);
		}
		
		JSONArray typeArray = reposonJson.getJSONArray("buy_type");
		for (int i = 0; i < typeArray.length(); i++) {
			JSONObject item = typeArray.getJSONObject(i);
			BuyType buyType = new BuyType();
			buyType.id = item.getString("id");
			buyType.title = item.getString("title");
			buyTypeList.add(buyType);
		}
		
		// The district object is not parsed here. Its JSON text is stored as is, and getJSONObject
		// throws if the key is missing.
		haveInfo = reposonJson.getJSONObject("district").toString();
		
		
	}

}
