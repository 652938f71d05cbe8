/*
 * Requests district data with no parameters from a path on the API host.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;

public class DistrictInfoAction extends Action {

    @Override
    public String getAddress() {
        return "http://" + App.instance.getApi().api_host + "/myApi/common_get_district";
    }

}
