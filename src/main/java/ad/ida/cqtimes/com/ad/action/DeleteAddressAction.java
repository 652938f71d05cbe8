/*
 * Deletes one saved address: the address id and the user's token are sent to the address delete
 * path on the host taken from App.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

public class DeleteAddressAction extends Action {

    public DeleteAddressAction(String addressId, String token) {
        add(new KeyValue("address_id", addressId));
        add(new KeyValue("token", token));
    }

    @Override
    public String getAddress() {
        return "http://" + App.instance.getApi().api_host + "/myApis/user_address_delete";
    }


}
