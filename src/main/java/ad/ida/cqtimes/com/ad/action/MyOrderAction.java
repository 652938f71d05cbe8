/*
 * Requests the user's order list filtered by state. OrderListAction uses the same path and also
 * sends paging keys.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

public class MyOrderAction extends Action
{
    public MyOrderAction(int state, String token)
    {
        // state is converted by concatenation, so state 2 is sent as the text "2".
        this.add(new KeyValue("state", state+"")).add(new KeyValue("token", token));
    }

    @Override
    public String getAddress()
    {
        return "http://" + App.instance.getApi().api_host + "/myApis/user_order_list";
    }
}
