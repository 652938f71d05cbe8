/*
 * Reports a share to the share endpoint. type becomes text, so 1 is sent as "1", and the id
 * argument goes out under the key "item".
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;

public class ShareCompleteAction extends Action
{

    public ShareCompleteAction(String token, int type, String id)
    {
        this.add("token", token).add("type", "" + type)
            .add("item", id);
    }

    @Override
    public String getAddress()
    {
        return "http://" + App.instance.getApi().api_host + "/apis/share";
    }

}
