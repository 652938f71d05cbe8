/*
 * Form-posts account, password and token to user_register on the configured api host.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine;
import com.dalvozo.network.HttpEngine.KeyValue;

/**
 * 注册提交
 * 
 */
public class Register3Action extends Action {

	public Register3Action(String account, String password, String token) {
		// The password is sent under the one-letter key "p".
		this.add(new KeyValue("account", account))
				.add(new KeyValue("p", password))
				.add(new KeyValue("token", token));
	}

	@Override
	public String getAddress() {
		return "http://" + App.instance.getApi().api_host
				+ "/api/user_register";
	}

	/**
	 * Sending goes through HttpEngine.formPost with the address, key-value list and cookie.
	 */
	@Override
	public String postToService() {
		return HttpEngine.formPost(this.getAddress(), this.keyValue, this.cookie);
	}

}
