/*
 * Requests the user's address list, sending dk, a fixed cursor and the token.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

public class AddressListAction extends Action {

    public AddressListAction(String dk, String token) {
        add(new KeyValue("dk", dk));
        add(new KeyValue("cursor", cursor));
        add(new KeyValue("token", token));
    }

    /**
     * Static, so it is set before any constructor runs even though it is declared below; every
     * request asks for cursor 1.
     */
    public final static String cursor = "1";

    @Override
    public String getAddress() {
        return "http://" + App.instance.getApi().api_host + "/myApis/user_address_list";
    }

}
