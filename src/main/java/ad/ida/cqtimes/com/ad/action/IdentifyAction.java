/*
 * Requests the fp_get_ivc_url path on the API host, sending no parameters.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;

public class IdentifyAction extends Action {

    @Override
    public String getAddress() {
        return "http://" + App.instance.getApi().api_host + "/api/fp_get_ivc_url";
    }

}
