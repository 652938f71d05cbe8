/*
 * Filters the mall_index_list listing by up to four optional criteria, and adds each one only when
 * it has a value.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;
import com.dalvozo.network.StringUtils;

/**
 * 搜索产品
 * 
 */
public class SearchProductAction extends Action
{
    public SearchProductAction(String city_id, String district_id, String buy_type, String price_type)
    {
        // A value is added only when StringUtils.isEmpty reports it non-empty, so passing "" for
        // city_id leaves the key out entirely.
        if (!StringUtils.isEmpty(city_id))
        {
            this.add(new KeyValue("city_id", city_id));
        }

        if (!StringUtils.isEmpty(district_id))
        {
            this.add(new KeyValue("district_id", district_id));
        }

        // price_type is added before buy_type, the reverse of the parameter order.
        if (!StringUtils.isEmpty(price_type))
        {
            this.add(new KeyValue("price_type", price_type));
        }

        if (!StringUtils.isEmpty(buy_type))
        {
            this.add(new KeyValue("buy_type", buy_type));
        }
    }

    @Override
    public String getAddress()
    {
        return "http://" + App.instance.getApi().api_host + "/myApi/mall_index_list";
    }

}
