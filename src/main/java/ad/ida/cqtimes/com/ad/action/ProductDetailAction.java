/*
 * Carries a goods_id and token to the mall_goods_buy path. getAddress rebuilds the URL from
 * App.instance's api_host on every call.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

public class ProductDetailAction extends Action
{
	
	
	public ProductDetailAction(String goods_id, String token)
	{
		this.add(new KeyValue("goods_id", goods_id)).add(new KeyValue("token", token));
	}

	@Override
	public String getAddress()
	{
		return "http://" + App.instance.getApi().api_host + "/myApis/mall_goods_buy";
	}

}
