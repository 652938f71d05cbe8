/*
 * Requests a page of the user's orders for one state, sending dk and cursor with the token to the
 * user_order_list path.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

public class OrderListAction extends Action
{
    public OrderListAction(int state, String dk, String cursor, String token)
    {
        // state is converted with "" + state, so 0 becomes "0"; the keys are added in the order
        // state, dk, cursor, token.
        this.add(new KeyValue("state", "" + state)).add(new KeyValue("dk", dk))
                .add(new KeyValue("cursor", cursor)).add(new KeyValue("token", token));
    }

    @Override
    public String getAddress()
    {
        return "http://" + App.instance.getApi().api_host + "/myApis/user_order_list";
    }
}
