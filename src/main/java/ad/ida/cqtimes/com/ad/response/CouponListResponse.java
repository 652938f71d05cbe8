/*
 * Converts the ticket_list array into Ticket objects in array order. Eleven fields are required
 * through getString, and only state is optional.
 */
package ad.ida.cqtimes.com.ad.response;

import ad.ida.cqtimes.com.ad.data.Ticket;

import com.dalvozo.network.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponListResponse extends Response {

	public List<Ticket> tList;

	@Override
	protected void jsonToObject() throws JSONException {
		// A fresh list is made on each parse, and an empty ticket_list gives an empty list. Any
		// missing required key throws JSONException and stops the loop, keeping the tickets
		// already added.
		tList = new ArrayList<Ticket>();
		JSONArray ticket_list = reposonJson.getJSONArray("ticket_list");
		for (int index = 0; index < ticket_list.length(); index++) {

			JSONObject itemObject = ticket_list.getJSONObject(index);

			Ticket ticket = new Ticket();

			ticket.code = itemObject.getString("code");
			ticket.expire_time = itemObject.getString("expire_time");
			ticket.merchant_id = itemObject.getString("merchant_id");
			ticket.merchant_title = itemObject.getString("merchant_title");
			ticket.goods_id = itemObject.getString("goods_id");
			ticket.goods_title = itemObject.getString("goods_title");
			ticket.img = itemObject.getString("img");
			ticket.jump_url_goods = itemObject.getString("jump_url_goods");
			ticket.jump_url_merchant = itemObject
					.getString("jump_url_merchant");
			ticket.dk = itemObject.getString("dk");
			ticket.qrcode = itemObject.getString("qrcode");
			// optString gives an empty string when state is absent.
			ticket.state = itemObject.optString("state");
			tList.add(ticket);
		}
	}
}
