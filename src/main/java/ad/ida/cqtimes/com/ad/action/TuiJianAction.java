/*
 * Form-posts an account and a token to the set_user_referrer path on the configured api host.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine;
import com.dalvozo.network.HttpEngine.KeyValue;

public class TuiJianAction extends Action {


    public TuiJianAction(String account,String token) {
        this.add(new KeyValue("account", account)).add(new KeyValue("token", token));
    }

    @Override
    public String getAddress() {
        return "http://" + App.instance.getApi().api_host + "/apis/set_user_referrer";
    }

    /**
     * Sending goes through HttpEngine.formPost with this action's address, key-value list and
     * cookie, as in the register requests.
     */
    @Override
    public String postToService() {
        return HttpEngine.formPost(this.getAddress(), this.keyValue, this.cookie);
    }
}
