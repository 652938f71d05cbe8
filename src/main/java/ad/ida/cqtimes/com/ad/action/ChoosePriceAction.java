/*
 * Fetches the mall index list filtered by a price type, which is the only parameter; no token is
 * sent, and the path uses the myApi prefix.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

public class ChoosePriceAction extends Action {

    public ChoosePriceAction(String price_type) {
        add(new KeyValue("price_type", price_type));
    }

    @Override
    public String getAddress() {
        return "http://" + App.instance.getApi().api_host + "/myApi/mall_index_list";
    }

}
