/*
 * Holds the parameters for the password reset endpoint, and reads the host from App.instance each
 * time getAddress runs.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;

/**
 * 忘记密码，修改密码
 * 
 */
public class ModifyPasswordAction extends Action {
	public ModifyPasswordAction(String pwd, String ivc, String token) {
		// The new password goes out under "new_pwd" and the code ivc under "smsvc", not under
		// their parameter names.
		this.add("new_pwd", pwd).add("smsvc", ivc).add("token", token);
	}

	@Override
	public String getAddress() {
		return "http://" + App.instance.getApi().api_host
				+ "/api/fp_reset_pwd";
	}

}
