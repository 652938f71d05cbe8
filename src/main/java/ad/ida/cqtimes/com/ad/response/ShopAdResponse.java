/*
 * Reads the picture list of a shop advertisement into flat fields that hold one value each.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopAdResponse extends Response{
	
	public String imageUrl;
	public String jump_url;
	public int jump_type;
	public int jump_id;
	public String jump_name;
	public int id;
	public int merchant_id;
	
	@Override
	protected void jsonToObject() throws JSONException {
		JSONArray pic_list = reposonJson.getJSONArray("pic_list");
		// Each pass overwrites the same fields, so after the loop they hold the last picture. An
		// empty array leaves them null or zero.
		for (int i = 0; i < pic_list.length(); i++) {
			JSONObject picitem = pic_list.getJSONObject(i);
			// The opt calls give "" or 0 for a missing key instead of throwing.
			imageUrl=picitem.optString("img");
			jump_url=picitem.optString("jump_url");
			jump_type=picitem.optInt("url_type");
			jump_id=picitem.optInt("jump_id");
			jump_name=picitem.optString("jump_name");
			id=picitem.optInt("jump_id");
			merchant_id=picitem.optInt("merchant_id");
		}
	}

}
