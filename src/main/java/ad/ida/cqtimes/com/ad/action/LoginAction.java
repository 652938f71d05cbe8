/*
 * Logs in by form post, sending account, the password under the short key p, and a device value.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine;
import com.dalvozo.network.HttpEngine.KeyValue;

public class LoginAction extends Action {

	public LoginAction(String account, String password, String device) {
		add(new KeyValue("account", account));
		add(new KeyValue("p", password));
		add(new KeyValue("device", device));
	}

	@Override
	public String getAddress() {
		return "http://" + App.instance.getApi().api_host + "/api/login";
	}

	/**
	 * Passes the inherited cookie field to the form post rather than null.
	 */
	@Override
	public String postToService() {
		return HttpEngine.formPost(getAddress(), keyValue,cookie);
	}

}
