/*
 * Submits user feedback by form post: the token, the message under the key suggest, and the
 * contact details.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine;
import com.dalvozo.network.HttpEngine.KeyValue;

public class FeedBackAction extends Action {

    public FeedBackAction(String token, String contact, String content) {
        add(new KeyValue("token", token));
        // The content argument is sent as suggest; the constructor takes contact before content,
        // so swapping the arguments would mislabel both fields.
        add(new KeyValue("suggest", content));
        add(new KeyValue("contact", contact));
    }

    @Override
    public String getAddress() {
        return "http://" + App.instance.getApi().api_host + "/apis/send_suggest";
    }

    @Override
    public String postToService() {
        return HttpEngine.formPost(getAddress(), keyValue, null);
    }

}
