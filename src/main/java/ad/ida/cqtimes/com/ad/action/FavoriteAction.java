/*
 * Adds a favorite: the two-argument constructor targets a goods item by goods_id, the
 * three-argument one a merchant by mid, and type picks the endpoint.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

public class FavoriteAction extends Action {

	public int type = 0;

	public FavoriteAction(String id, String token) {
		add(new KeyValue("goods_id", id));
		add(new KeyValue("token", token));
	}

	public FavoriteAction(String mid, String token, int type) {
		this.type = type;
		add(new KeyValue("mid", mid));
		add(new KeyValue("token", token));
	}

	@Override
	public String getAddress() {
		// Only type 2 selects merchant follow; any other value, including the default 0, selects
		// the goods favorite path.
		if (2 == type) {
			return "http://" + App.instance.getApi().api_host
					+ "/myApis/merchant_follow";
		} else {
			return "http://" + App.instance.getApi().api_host
					+ "/myApis/mall_goods_favorite";
		}
	}

}
