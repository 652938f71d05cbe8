/*
 * Requests the user's point information with the token; dk is always sent as "0" rather than taken
 * from the caller.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

public class CoinInfoAction extends Action {

    public CoinInfoAction(String token) {
        add(new KeyValue("token", token));
        add(new KeyValue("dk", "0"));
    }

    @Override
    public String getAddress() {
        return "http://" + App.instance.getApi().api_host + "/apis/get_point_info";
    }

}
