/*
 * Removes a goods item from the user's favorites by sending goods_id and token to the unfavorite
 * path, using the two-string add form.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;

public class CancelCollectionAction extends Action {

    public CancelCollectionAction(String id, String token) {
        add("goods_id", id);
        add("token", token);
    }

    @Override
    public String getAddress() {
        return "http://" + App.instance.getApi().api_host + "/myApis/mall_goods_unfavorite";
    }
}
