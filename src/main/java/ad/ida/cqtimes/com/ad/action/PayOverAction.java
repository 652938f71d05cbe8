/*
 * Sends order_id and token to the mall_after_order path, using the two-string form of add rather
 * than KeyValue objects.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;

public class PayOverAction extends Action
{

    public PayOverAction(String order_id, String token)
    {
        this.add("order_id", order_id).add("token", token);
    }

    @Override
    public String getAddress()
    {
        return "http://" + App.instance.getApi().api_host + "/myApis/mall_after_order";
    }

}
