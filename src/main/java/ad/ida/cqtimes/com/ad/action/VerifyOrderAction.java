/*
 * Describes a payment request that sends an order id and a token as two key-value pairs to the
 * user_order_payment path on the API host held by the application instance.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine;

/**
 * 付款
 * 
 */
public class VerifyOrderAction extends Action {

	public VerifyOrderAction(String order_id, String token) {
		add(new HttpEngine.KeyValue("order_id", order_id)).add(
				new HttpEngine.KeyValue("token", token));
	}

	@Override
	public String getAddress() {
		return "http://" + App.instance.getApi().api_host
				+ "/myApis/user_order_payment";
	}
}
