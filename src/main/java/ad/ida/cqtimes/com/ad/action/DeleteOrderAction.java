/*
 * Deletes an order identified by an int id, which is turned into text by concatenation and sent
 * with the token to the order delete path.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

public class DeleteOrderAction extends Action {

    public DeleteOrderAction(int orderId, String token) {
        add(new KeyValue("order_id", orderId + ""));
        add(new KeyValue("token", token));
    }

    @Override
    public String getAddress() {
        return "http://" + App.instance.getApi().api_host + "/myApis/user_order_delete";
    }


}
