/*
 * Adds no parameters; getAddress alone points the request at mall_index_ad on the api host.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;

public class ShopAdAction extends Action
{

    @Override
    public String getAddress()
    {
        return "http://" + App.instance.getApi().api_host + "/myApi/mall_index_ad";
    }

}
