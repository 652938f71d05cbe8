/*
 * Queries the mall_index_list path with only buy_type, sent as given without any emptiness check.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

/**
 * 按兑换方式
 * 
 */
public class SearchProductByExchangeWayAction extends Action
{
    public SearchProductByExchangeWayAction(String buy_type)
    {
        this.add(new KeyValue("buy_type", buy_type));
    }

    @Override
    public String getAddress()
    {
        return "http://" + App.instance.getApi().api_host + "/myApi/mall_index_list";
    }

}
