/*
 * Changes the user's password: the token and the old and new passwords become form fields, and
 * postToService sends them as a form post to the set-password path.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine;
import com.dalvozo.network.HttpEngine.KeyValue;

public class ChangePasswordAction extends Action {

    public ChangePasswordAction(String token, String old_pwd,String new_pwd) {
        add(new KeyValue("token", token));
        add(new KeyValue("old_pwd", old_pwd));
        add(new KeyValue("new_pwd", new_pwd));
    }

    @Override
    public String getAddress() {
        return "http://" + App.instance.getApi().api_host + "/apis/set_user_pwd";
    }

    /**
     * Passes null rather than the inherited cookie field.
     */
    @Override
    public String postToService() {
        return HttpEngine.formPost(getAddress(), keyValue, null);
    }

}
