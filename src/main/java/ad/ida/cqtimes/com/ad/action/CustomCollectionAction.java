/*
 * Lists the merchants the user follows, sending dk, the token and an int cursor converted to text,
 * so cursor 3 is sent as "3", to the follow-list path.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

public class CustomCollectionAction extends Action {

    public CustomCollectionAction(String dk, int cursor, String token) {
        add(new KeyValue("dk", dk));
        add(new KeyValue("token", token));
        add(new KeyValue("cursor", cursor + ""));
    }

    @Override
    public String getAddress() {
        return "http://" + App.instance.getApi().api_host + "/myApis/user_follow";
    }
}
