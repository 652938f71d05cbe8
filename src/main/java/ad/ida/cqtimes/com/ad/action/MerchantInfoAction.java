/*
 * Requests a merchant's index page.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;

public class MerchantInfoAction extends Action {

	public MerchantInfoAction(int aid, int merchant_id, String token) {

		// A value of zero means absent: aid 5 with merchant_id 0 sends only ad_id=5, and in that
		// case the token is not sent either.
		if (aid != 0) {
			add("ad_id", aid + "");
		}

		if (merchant_id != 0) {

			add("mid", merchant_id + "").add("token", token);
		}

	}

	@Override
	public String getAddress() {
		return "http://" + App.instance.getApi().api_host
				+ "/myApi/merchant_index";
	}

}
