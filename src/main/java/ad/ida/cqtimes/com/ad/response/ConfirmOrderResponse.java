/*
 * Parsing reads nothing, so orderId stays null after jsonToObject.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;

public class ConfirmOrderResponse extends Response {

	public String orderId;

	@Override
	protected void jsonToObject() throws JSONException {
	}

}
