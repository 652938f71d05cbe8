/*
 * Marks one saved address as the default by sending its address_id and the token to
 * user_address_default on the configured host.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

/**
 * 设置默认地址
 * 
 */
public class SetDefaultAddressAction extends Action
{
    public SetDefaultAddressAction(String address_id, String token)
    {
        this.add(new KeyValue("address_id", address_id)).add(new KeyValue("token", token));
    }

    @Override
    public String getAddress()
    {
        return "http://" + App.instance.getApi().api_host + "/myApis/user_address_default";
    }

}
