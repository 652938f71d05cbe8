/*
 * Fetches the industry list with no parameters from the configured API host.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;

public class IndustryAction extends Action {

    @Override
    public String getAddress() {
        return "http://" + App.instance.getApi().api_host + "/api/get_industry";
    }

}
