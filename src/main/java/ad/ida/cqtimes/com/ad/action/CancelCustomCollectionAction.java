/*
 * Unfollows a merchant: the constructor sends the given id under the key mid, along with the
 * token, to the merchant unfollow path.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;

public class CancelCustomCollectionAction extends Action {

    public CancelCustomCollectionAction(String id,  String token) {
        add("mid", id);
        add("token", token);
    }

    @Override
    public String getAddress() {
        return "http://" + App.instance.getApi().api_host + "/myApis/merchant_unfollow";
    }
}
