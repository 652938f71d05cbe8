/*
 * Updates one user profile field per request: the caller picks both the parameter name and its
 * value, which are sent by form post with the token.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine;
import com.dalvozo.network.HttpEngine.KeyValue;

public class ChangeMyInfoAction extends Action {

    public ChangeMyInfoAction(String token,String key,String value) {
        add(new KeyValue("token", token));
        // The key comes from the caller, so key "sex" with value "1" yields the form field sex=1.
        add(new KeyValue(key, value));
    }

    @Override
    public String getAddress() {
        return "http://" + App.instance.getApi().api_host + "/apis/set_user_info";
    }

    @Override
    public String postToService() {
        return HttpEngine.formPost(getAddress(), keyValue, null);
    }

}
