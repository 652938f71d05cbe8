/*
 * Sends only the user's token, as a single parameter, to the get_task_list path under the apis
 * prefix on the host App supplies.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

public class FinishTaskAction extends Action {

    public FinishTaskAction(String token) {
        add(new KeyValue("token", token));
    }

    @Override
    public String getAddress() {
        return "http://" + App.instance.getApi().api_host + "/apis/get_task_list";
    }


}
