/*
 * Sends the app version to a fixed absolute URL. It is the only address in these requests not
 * built from App.instance's api_host.
 */
package ad.ida.cqtimes.com.ad.action;

import com.dalvozo.network.Action;
import com.dalvozo.network.HttpEngine.KeyValue;

public class SettingsAction extends Action {

    public SettingsAction(String version) {
        this.add(new KeyValue("version", version));
    }

    @Override
    public String getAddress() {
        return "http://api.vendor.example/update.php";
    }

}
