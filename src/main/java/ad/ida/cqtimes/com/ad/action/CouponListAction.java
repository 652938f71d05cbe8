/*
 * Lists the user's coupons through one endpoint with two parameter sets: either dk, token and
 * cursor, or page and token.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

public class CouponListAction extends Action {

    public CouponListAction(String dk, int cursor, String token) {
        add(new KeyValue("dk", dk));
        add(new KeyValue("token", token));
        add(new KeyValue("cursor", cursor + ""));
    }

    /**
     * This form sends no dk or cursor; page is turned into text, so page 2 is sent as "2".
     */
    public CouponListAction(String token, int page) {
    	add("page", page + "");
    	add("token", token);
    }

    @Override
    public String getAddress() {
        return "http://" + App.instance.getApi().api_host + "/myApis/user_ticket";
    }

}
