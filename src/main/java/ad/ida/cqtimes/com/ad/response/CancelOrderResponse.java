/*
 * jsonToObject reads nothing, so order_id stays null after a parse.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;

/**
 * 取消订单
 */
public class CancelOrderResponse extends Response {

	public String order_id;


	@Override
	protected void jsonToObject() throws JSONException {
	}

}
