/*
 * Asks the server whether an update exists, sending the caller's version id under the short key v
 * together with the token.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

public class CheckUpdateAction extends Action {

    public CheckUpdateAction(String v_id, String token) {
        add(new KeyValue("v", v_id));
        add(new KeyValue("token", token));
    }

    @Override
    public String getAddress() {
        return "http://" + App.instance.getApi().api_host + "/apis/check_update";
    }

}
