/*
 * Opens every activity the package manager lists for the app, each taken through setup, pause,
 * stop and destroy. It runs with a stored user, no active network and a loopback API host. Any
 * throwable is caught per activity and kept with its simple name, so one failure does not hide the
 * others and the final assertion lists them all. Extras come from a map keyed by simple class
 * name; an activity with no entry gets an empty intent.
 */
package ad.ida.cqtimes.com.ad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.ida.cqtimes.com.ad.data.ApiUpDateData;
import ad.ida.cqtimes.com.ad.data.IndustryData;
import ad.ida.cqtimes.com.ad.data.SalaryRangeData;
import ad.ida.cqtimes.com.ad.data.UserInfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every activity of the manifest opens from its intent, with a stored user and no network: a
 * layout that lacks a looked-up id or holds a view of another class fails it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyActivityOpens() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // Frames run only when the clock is moved: the progress dialog's endless spinner would
        // otherwise keep setup() idling for ever.
        ShadowChoreographer.setPaused(true);
        // With a null active network, connectivity checks in the screens see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ApiUpDateData api = new ApiUpDateData();
        api.api_host = "127.0.0.1:9";
        app.setApi(api);
        UserInfo user = new UserInfo();
        user.token = "token";
        user.name = "name";
        // The stored user with a token lets screens that read the current user find one.
        UserInfo.create(user, app.getDB());
        // The profile's industry and salary wheels read their first entry when they open.
        IndustryData industry = new IndustryData();
        industry.id = "1";
        industry.name = "IT";
        IndustryData.create(industry, app.getDB());
        SalaryRangeData salary = new SalaryRangeData();
        salary.id = "1";
        salary.value = "0-3000";
        SalaryRangeData.create(salary, app.getDB());

        // The extras an activity's onCreate needs.
        Map<String, Intent> extras = new HashMap<>();
        extras.put("PaySuccessActivity", new Intent().putExtra("BTYPE", "2").putExtra("order_id", "1"));
        extras.put("ProductDetailWebActivity", new Intent().putExtra("url", "http://127.0.0.1:9/g").putExtra("id", 1));
        extras.put("ConfirmOrderActivity", new Intent().putExtra("goods_id", "1").putExtra("num", 1).putExtra("buy_type", "1"));
        extras.put("ConfirmOrderCashActivity", new Intent().putExtra("order_id", "1").putExtra("goods_name", "g")
                .putExtra("amount", "1.00").putExtra("BTYPE", "1").putExtra("num", 1));
        extras.put("EditAddressActivity", new Intent().putExtra(EditAddressActivity.KEY_NAME, EditAddressActivity.UPDATE_ONE)
                .putExtra("addressid", "1").putExtra("name", "n").putExtra("tel", "13800000000")
                .putExtra("pid", "2").putExtra("pname", "p").putExtra("cid", "201").putExtra("cname", "c")
                .putExtra("did", "20101").putExtra("dname", "d").putExtra("addressinfo", "a")
                .putExtra("postcode", "400010").putExtra("isdefault", "0"));
        extras.put("MyInfoActivity", new Intent().putExtra("header", "").putExtra("name", "").putExtra("gender", "0")
                .putExtra("tel", "").putExtra("birthday", "").putExtra("industry", "").putExtra("salary", "")
                .putExtra("district", "").putExtra("qq", "").putExtra("wechat", ""));

        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // Keys are simple names, so only the text after the last dot is kept; a name with no
            // dot stays whole because lastIndexOf returns -1.
            String name = info.name.substring(info.name.lastIndexOf('.') + 1);
            // The map's intent is copied so that setClassName does not change the shared entry.
            Intent intent = extras.containsKey(name) ? new Intent(extras.get(name)) : new Intent();
            intent.setClassName(app, info.name);
            try {
                // Running on to destroy also records failures in teardown, not only in creation.
                Robolectric.buildActivity(Class.forName(info.name).asSubclass(android.app.Activity.class), intent).setup()
                        .pause().stop().destroy();
            } catch (Throwable e) {
                failed.add(name + ": " + e);
            }
        }
        assertTrue("activities that do not open: " + failed, failed.isEmpty());
        // Guards against a near-empty activity list letting the loop pass with nothing checked.
        assertTrue(activities.length > 40);
    }
}
