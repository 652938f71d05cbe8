/*
 * Requests data from get_ranking with token, key, type, cursor and dk.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

public class RankingAction extends Action {

    public RankingAction(String token, String key, String type, int cursor, String dk) {
        // cursor 10 becomes "10". dk + "" turns a null dk into the four-letter text "null" instead
        // of null.
        this.add(new KeyValue("token", token))
                .add(new KeyValue("key", key))
                .add(new KeyValue("type", type))
                .add(new KeyValue("cursor", cursor + ""))
                .add(new KeyValue("dk", dk + ""));
    }

    @Override
    public String getAddress() {
        return "http://" + App.instance.getApi().api_host + "/apis/get_ranking";
    }

}
