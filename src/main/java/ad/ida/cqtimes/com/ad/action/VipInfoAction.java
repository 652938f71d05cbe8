/*
 * Describes a request that sends only a token key-value pair to the user_vip path, with the host
 * read from the application's API settings each time the address is built.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine;

/**
 * vip权限action
 * 
 */
public class VipInfoAction extends Action {

	public VipInfoAction(String token) {
		add(new HttpEngine.KeyValue("token", token));
	}

	@Override
	public String getAddress() {
		return "http://" + App.instance.getApi().api_host
				+ "/myApis/user_vip";
	}
}
