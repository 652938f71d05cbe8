/*
 * Form-posts account, code and token to the check_verify path on the configured api host.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine;
import com.dalvozo.network.HttpEngine.KeyValue;

/**
 * 验证码
 * 
 */
public class Register2Action extends Action {

	/**
	 * 
	 * @param account	发送短信的手机号码
	 * @param vcode		输入的验证码
	 */
	public Register2Action(String account, String vcode, String token) {
		// The code parameter vcode is sent under the key "verify", not under its parameter name.
		this.add(new KeyValue("account", account)).add(
				new KeyValue("verify", vcode)).add(new KeyValue("token", token));
	}

	@Override
	public String getAddress() {
		return "http://" + App.instance.getApi().api_host
				+ "/api/check_verify";
	}

	/**
	 * Uses the same form-post override as the other register requests, passing the key-value list
	 * and cookie.
	 */
	@Override
	public String postToService() {
		return HttpEngine.formPost(this.getAddress(), this.keyValue, this.cookie);
	}

}
