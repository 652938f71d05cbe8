/*
 * Confirms a goods order: the constructor records goods id, quantity, buy type and token as
 * parameters, and postToService sends them as a form post to the order-confirm path.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine;
import com.dalvozo.network.HttpEngine.KeyValue;

public class BuyOrderAction extends Action {

    public BuyOrderAction(String id, String qty, String type, String token) {
        add(new KeyValue("goods_id", id));
        add(new KeyValue("qty", qty));
        add(new KeyValue("buy_type", type));
        add(new KeyValue("token", token));
    }

    @Override
    public String getAddress() {
        return "http://" + App.instance.getApi().api_host + "/myApis/mall_order_confirm";
    }

    /**
     * Passes null as the third argument instead of the inherited cookie field.
     */
    @Override
    public String postToService() {
        return HttpEngine.formPost(getAddress(), keyValue, null);
    }

}
