/*
 * Sends a single account value to check_account as a form post.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine;
import com.dalvozo.network.HttpEngine.KeyValue;

/**
 * 手机帐号验证
 * 
 */
public class Register1Action extends Action {
	public Register1Action(String account) {
		this.add(new KeyValue("account", account));
	}

	@Override
	public String getAddress() {
		return "http://" + App.instance.getApi().api_host
				+ "/api/check_account";
	}

	/**
	 * Form posting is done by HttpEngine.formPost, given this action's address, key-value list and
	 * cookie.
	 */
	@Override
	public String postToService() {
		return HttpEngine.formPost(this.getAddress(), this.keyValue, this.cookie);
	}
}
