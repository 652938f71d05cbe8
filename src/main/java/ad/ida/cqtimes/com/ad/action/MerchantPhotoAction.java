/*
 * Requests a merchant album page, chaining add calls to send mid, type, cursor and dk exactly as
 * the caller gives them, without checks.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;

public class MerchantPhotoAction extends Action {

    public MerchantPhotoAction(String mid, String type, String cursor, String dk) {

        add("mid", mid).add("type", type).add("cursor", cursor).add("dk", dk);

    }

    @Override
    public String getAddress() {
        return "http://" + App.instance.getApi().api_host
                + "/myApi/merchant_album";
    }

}
