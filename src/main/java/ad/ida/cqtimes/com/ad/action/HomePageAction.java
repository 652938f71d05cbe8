/*
 * Requests the index page data with separate dk values for the gallery and exchange sections.
 */
package ad.ida.cqtimes.com.ad.action;

import ad.ida.cqtimes.com.ad.App;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

public class HomePageAction extends Action {

    public HomePageAction(String galleryDk, String exchangeDk) {
        add(new KeyValue("dk_gallery", galleryDk));
        add(new KeyValue("dk_exchange", exchangeDk));
    }

    @Override
    public String getAddress() {
        // Checks App.instance and its API object first, and uses a fixed fallback host when either
        // is null.
        return App.instance != null && App.instance.getApi() != null
                ? "http://" + App.instance.getApi().api_host + "/api/get_index"
                : "http://api.adserver.example/api/get_index";
    }

}
