/*
 * Fetches exchange news for the user; the token is the only parameter and goes to a path under the
 * apis prefix on the configured host.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

public class ExchangeNewsAction extends Action {

    public ExchangeNewsAction(String token) {
        add(new KeyValue("token", token));
    }

    @Override
    public String getAddress() {
        return "http://" + App.instance.getApi().api_host + "/apis/get_exchange_news";
    }
}
