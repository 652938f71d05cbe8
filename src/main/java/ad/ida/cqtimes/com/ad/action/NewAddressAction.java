/*
 * Collects the fields of a shipping address plus the token and sends them as a form post to
 * user_address_save. UpdateAddressAction uses the same path and keys with an extra address_id, so
 * a request built here carries no id.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine;
import com.dalvozo.network.HttpEngine.KeyValue;

public class NewAddressAction extends Action
{
    /**
     * Every value is passed through as given, with no checks; is_default is a string here, not a
     * boolean.
     */
    public NewAddressAction(String real_name, String tel, String province_id, String city_id,
            String district_id, String street, String postcode, String is_default,
            String token)
    {
        this.add(new KeyValue("real_name", real_name))
                .add(new KeyValue("tel", tel))
                .add(new KeyValue("province_id", province_id))
                .add(new KeyValue("city_id", city_id))
                .add(new KeyValue("district_id", district_id))
                .add(new KeyValue("street", street))
                .add(new KeyValue("postcode", postcode))
                .add(new KeyValue("is_default", is_default))
                .add(new KeyValue("token", token));
    }

    @Override
    public String getAddress()
    {
        return "http://" + App.instance.getApi().api_host + "/myApis/user_address_save";
    }

    /**
     * Overrides sending so the key-value list and the cookie go to HttpEngine.formPost at the
     * address built above.
     */
    @Override
    public String postToService()
    {
        return HttpEngine.formPost(this.getAddress(), this.keyValue, this.cookie);
    }
}
