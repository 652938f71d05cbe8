/*
 * Fetches the user's profile from the get_user_info path, with the token as the only parameter.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;

public class GetMyInfoAction extends Action {

    public GetMyInfoAction(String token) {

        add("token", token);
    }

    @Override
    public String getAddress() {
        return "http://" + App.instance.getApi().api_host + "/apis/get_user_info";
    }

}
