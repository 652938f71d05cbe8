/*
 * Sends only the token to user_check_in, using the two-string form of add.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;

public class UserCheckInAction extends Action {

	public UserCheckInAction(String token) {
		this.add("token", token);
	}

	@Override
	public String getAddress() {
		return "http://" + App.instance.getApi().api_host
				+ "/apis/user_check_in";
	}

}
