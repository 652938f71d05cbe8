package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine;
import com.dalvozo.network.HttpEngine.KeyValue;

public class UpdateAddressAction extends Action
{
    public UpdateAddressAction(String address_id, String real_name, String tel, String province_id,
            String city_id, String district_id, String street, String postcode, String is_default,
            String token)
    {
        KeyValue kv1 = new KeyValue("real_name", real_name);
        KeyValue kv2 = new KeyValue("tel", tel);
        KeyValue kv3 = new KeyValue("province_id", province_id);
        KeyValue kv4 = new KeyValue("city_id", city_id);
        KeyValue kv5 = new KeyValue("district_id", district_id);
        KeyValue kv6 = new KeyValue("street", street);
        KeyValue kv7 = new KeyValue("postcode", postcode);
        KeyValue kv8 = new KeyValue("is_default", is_default);
        KeyValue kv9 = new KeyValue("token", token);
        KeyValue kv10 = new KeyValue("address_id", address_id);
        this.add(kv1).add(kv2).add(kv3).add(kv4).add(kv5).add(kv6).add(kv7)
                .add(kv8).add(kv9).add(kv10);
    }

    @Override
    public String getAddress()
    {
        return "http://" + App.instance.getApi().api_host + "/myApis/user_address_save";
    }

    @Override
    public String postToService()
    {
        return HttpEngine.formPost(this.getAddress(), this.keyValue, this.cookie);
    }
}
