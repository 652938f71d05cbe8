/*
 * Parses an order reply into top-level totals, a required goods_info object copied into GoodsInfo,
 * and an optional address object copied into Address.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyOrderResponse extends Response {
	public String point_discount;
	public String price_all;
	public String total_amt;
	public int point_balance;
	public float express_amt;

	public static class Address {
		public String address;
		public String address_id;
		public String real_name;
		public String tel;
	}

	public static class GoodsInfo {
		public String img;
		public String buy_type_title;
		public String point;
		public String title;
		public String merchant_id;
		public String goods_id;
		public String merchant_name;
		public String price;
		public String tips;
		public String merchant_addr;
		public String merchant_tel;
	}

	public GoodsInfo goods;
	public Address address;

	@Override
	protected void jsonToObject() throws JSONException {
		// Both holders are created before any parsing, so address is non-null even when the reply
		// has no address; its fields then stay null.
		goods = new GoodsInfo();
		address = new Address();
		// optString yields an empty string for a missing key. point_balance below uses getInt
		// instead and throws if the key is absent.
		point_discount = reposonJson.optString("point_discount");
		price_all = reposonJson.optString("price_all");
		total_amt = reposonJson.optString("total_amt");
		point_balance = reposonJson.getInt("point_balance");
		if (reposonJson.has("express_amt"))
			express_amt = (float) reposonJson.getDouble("express_amt");
		JSONObject goods_info = reposonJson.getJSONObject("goods_info");
		goods.img = goods_info.getString("img");
		goods.buy_type_title = goods_info.getString("buy_type_title");
		goods.point = goods_info.getString("point");
		goods.title = goods_info.getString("title");
		// getInt requires a numeric merchant_id, which is then turned into text, so 12 becomes
		// "12".
		goods.merchant_id = "" + goods_info.getInt("merchant_id");
		goods.merchant_name = goods_info.getString("merchant_name");
		goods.goods_id = goods_info.getString("goods_id");
		goods.price = goods_info.optString("price");
		// Reply keys differ from field names here: buy_note fills tips, and merchant_address fills
		// merchant_addr.
		goods.tips = goods_info.optString("buy_note");
		goods.merchant_addr = goods_info.optString("merchant_address");
		goods.merchant_tel = goods_info.optString("merchant_tel");
		if(reposonJson.has("address")) {
			JSONObject addressJSON = reposonJson.getJSONObject("address");
			address.address = addressJSON.getString("address");
			address.address_id = addressJSON.getString("address_id");
			address.tel = addressJSON.getString("tel");
			address.real_name = addressJSON.getString("real_name");
		}
	}

}
