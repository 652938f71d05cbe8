/*
 * Describes a request that sends the given token as a "token" key-value pair to the fresh_status
 * path on the API host configured in the application.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine;

/**
 * 刷新用户信息
 * 
 */
public class UserInfoFreshAction extends Action {

	public UserInfoFreshAction(String token) {
		add(new HttpEngine.KeyValue("token", token));
	}

	@Override
	public String getAddress() {
		return "http://" + App.instance.getApi().api_host + "/apis/fresh_status";
	}
}
