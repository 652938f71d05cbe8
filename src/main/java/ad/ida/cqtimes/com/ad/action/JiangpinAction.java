/*
 * Requests the user_prize path, sending only the token through the two-string add form.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;

public class JiangpinAction extends Action {

	public JiangpinAction(String token) {
		add("token", token);
	}

	@Override
	public String getAddress() {
		return "http://" + App.instance.getApi().api_host + "/myApis/user_prize";
	}

}
