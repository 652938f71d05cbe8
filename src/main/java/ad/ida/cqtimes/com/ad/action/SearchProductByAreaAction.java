/*
 * Queries mall_index_list by city and district and always sends both keys, even when a value is
 * empty, unlike SearchProductAction, which drops empty filters.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

/**
 * 按地区搜索
 *
 */
public class SearchProductByAreaAction extends Action
{
    public SearchProductByAreaAction(String city_id, String district_id)
    {
        this.add(new KeyValue("city_id", city_id)).add(new KeyValue("district_id", district_id));
    }

    @Override
    public String getAddress()
    {
        return "http://" + App.instance.getApi().api_host + "/myApi/mall_index_list";
    }
}
