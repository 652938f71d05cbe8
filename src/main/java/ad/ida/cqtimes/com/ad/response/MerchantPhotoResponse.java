/*
 * Turns the img_list array into MerchantImageData entries, each with an image URL and a dk string.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家图片浏览
 */
public class MerchantPhotoResponse extends Response{
	
	/*************************
	 * {
        "img_list":[
                {"img":"http://www.baidu.com/img/0001.jpg","dk":"md5 (img)"},
                {"img":"http://www.baidu.com/img/0001.jpg","dk":"md5 (img)"},
                {"img":"http://www.baidu.com/img/0001.jpg","dk":"md5 (img)"}
        ]
}
	 */
	
	public List<MerchantImageData> mList;
	/**
	 * type is not read or written by jsonToObject.
	 */
	public String type;
	
	@Override
	protected void jsonToObject() throws JSONException {
		// A fresh list is made on each parse. Every item needs both img and dk, or getString
		// throws.
		mList = new ArrayList<MerchantImageData>();
		JSONArray itemArray = reposonJson.getJSONArray("img_list");
		for (int i = 0; i < itemArray.length(); i++) {
			JSONObject object = itemArray.getJSONObject(i);
			MerchantImageData data = new MerchantImageData();
			data.img = object.getString("img");
			data.dk = object.getString("dk");
			mList.add(data);
		}
	}
	
	/**
	 * A plain holder for one photo entry, filled only by jsonToObject.
	 */
	public static class MerchantImageData{
		public String img;
		public String dk;
	}

}
