/*
 * Submits an order to mall_order_submit as a form post, carrying goods id, quantity, buy type,
 * address id, comment and pay method, plus the token.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine;

public class PushOrderAction extends Action
{
    /**
     * qty arrives as a string, so the caller formats the quantity; nothing here checks any value.
     */
    public PushOrderAction(String goods_id, String qty, String buy_type, String address_id,
            String comment, String pay_method, String token)
    {
        this.add("goods_id", goods_id)
        .add("qty", qty)
        .add("buy_type", buy_type)
        .add("address_id", address_id)
        .add("comment", comment)
        .add("pay_method", pay_method)
        .add("token", token);
    }

    @Override
    public String getAddress()
    {
        return "http://" + App.instance.getApi().api_host + "/myApis/mall_order_submit";
    }

    /**
     * Routes the request through HttpEngine.formPost with this action's key-value list and cookie.
     */
    @Override
    public String postToService()
    {
        return HttpEngine.formPost(this.getAddress(), this.keyValue, this.cookie);
    }

}
