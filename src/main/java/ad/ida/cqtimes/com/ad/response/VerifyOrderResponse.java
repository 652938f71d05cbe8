/*
 * Reads order confirmation details from top-level keys with opt calls, so a missing key gives ""
 * for a string and 0 for num.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;

public class VerifyOrderResponse extends Response {

	public String order_id;
	public String goods_title;
	public String total_amt;
	public String buy_type;
	public int num;

	@Override
	protected void jsonToObject() throws JSONException {
		order_id = reposonJson.optString("order_id");
		goods_title = reposonJson.optString("goods_title");
		total_amt = reposonJson.optString("total_amt");
		buy_type = reposonJson.optString("buy_type");
		// num comes from the "goods_qty" key.
		num=reposonJson.optInt("goods_qty");
	}

}
