/*
 * Builds the request for the message list endpoint. The constructor records token, dk, cursor and
 * type as parameters, and getAddress joins the current api_host with the path.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

public class MessageAction extends Action {

    /**
     * type is sent as its decimal text, so type 3 goes out as "3".
     */
    public MessageAction(String token, String dk, String cursor, int type) {
        this.add(new KeyValue("token", token))
                .add(new KeyValue("dk", dk))
                .add(new KeyValue("cursor", cursor))
                .add(new KeyValue("type", type + ""));
    }

    @Override
    public String getAddress() {
        return "http://" + App.instance.getApi().api_host + "/apis/get_msg";
    }

}
