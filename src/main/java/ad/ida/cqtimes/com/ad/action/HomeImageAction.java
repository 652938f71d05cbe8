/*
 * Requests the welcome image, sending the long argument as text under dk, so 1500 becomes "1500".
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

public class HomeImageAction extends Action {

    public HomeImageAction(long last) {
        add(new KeyValue("dk", last + ""));
    }

    @Override
    public String getAddress() {
        return "http://" + App.instance.getApi().api_host + "/api/get_welcome_img";
    }


}
