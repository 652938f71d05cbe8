/*
 * Sends account, ivc and token to fp_send_sms. Here ivc keeps its own name as the key, whereas
 * ModifyPasswordAction sends its code as "smsvc".
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;

/**
 * 忘记密码，重设验证码
 * 
 */
public class SMSIdentifyAction extends Action {
	public SMSIdentifyAction(String account, String ivc, String token) {
		this.add("account", account).add("ivc", ivc).add("token", token);
	}

	@Override
	public String getAddress() {
		return "http://" + App.instance.getApi().api_host + "/api/fp_send_sms";
	}
}
