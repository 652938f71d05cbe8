/*
 * Requests a goods detail record, sending goods_id and token to the mall goods detail path under
 * the myApi prefix.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

public class GetFavoriteAction extends Action {

	public GetFavoriteAction(String id, String token) {
		add(new KeyValue("goods_id", id));
		add(new KeyValue("token", token));
	}

	@Override
	public String getAddress() {
		return "http://" + App.instance.getApi().api_host
				+ "/myApi/mall_goods_detail";
	}

}
