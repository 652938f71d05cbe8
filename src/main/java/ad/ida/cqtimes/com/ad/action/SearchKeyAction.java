/*
 * Searches goods by keyword on mall_goods_search. key goes in as a KeyValue and page through the
 * string form of add, so page 2 is sent as "2".
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

public class SearchKeyAction extends Action {

    public SearchKeyAction(String key, int page) {
        this.add(new KeyValue("key", key)).add("page", page + "");
    }

    @Override
    public String getAddress() {
        return "http://" + App.instance.getApi().api_host + "/myApi/mall_goods_search";
    }

}
