/*
 * Asks the user_order_payment endpoint about one order, named by order_id and sent with the token;
 * the host comes from App.instance at call time.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

public class PayMentAction extends Action
{
    public PayMentAction(String order_id, String token)
    {
        this.add(new KeyValue("order_id", order_id)).add(new KeyValue("token", token));
    }

    @Override
    public String getAddress()
    {
        return "http://" + App.instance.getApi().api_host + "/myApis/user_order_payment";
    }
}
