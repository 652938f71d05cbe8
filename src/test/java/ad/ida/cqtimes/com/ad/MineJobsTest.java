/*
 * Logs in, opens the Mine tab and waits for the profile and counters to arrive from the server,
 * then checks the header text and badge visibility. Each entry is clicked in turn, and the private
 * open helper checks which screen each click starts and returns its intent for the extras. A
 * second account checks that the fans entry's hasReferee extra follows that user's status.
 */
package ad.ida.cqtimes.com.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/**
 * J15: the Mine tab's header, counters and entries.
 */
public class MineJobsTest extends HomeTabTest {

    @Test
    public void mineShowsTheProfileAndCountersAndEachEntryOpensItsScreen() {
        HomeActivity home = home();
        home.findViewById(R.id.mine_btn).performClick();
        // The name and the coin count are filled asynchronously, so they are waited on before the
        // other fields are read.
        pump(() -> "小悦".equals(text(home, R.id.name)) && "500".equals(text(home, R.id.ida_icon)));
        assertEquals("13800000000", text(home, R.id.phonenumber));
        assertEquals("0", text(home, R.id.suipian));
        assertEquals("1", text(home, R.id.fans));
        assertEquals("3", text(home, R.id.message_type));
        assertEquals(View.VISIBLE, home.findViewById(R.id.message_type).getVisibility());
        // None of these four badges shows for this user.
        for (int badge : new int[]{R.id.type1, R.id.type2, R.id.type3, R.id.type4}) {
            assertEquals(View.GONE, home.findViewById(badge).getVisibility());
        }
        ImageView face = home.findViewById(R.id.head_view);
        // The header starts as default_head and is replaced once the image from the server loads.
        pump(() -> shadowOf(face.getDrawable()).getCreatedFromResId() != R.drawable.default_head);

        // The profile screen receives the header URL, name, phone and gender as extras.
        Intent profile = open(home, R.id.head_view, MyInfoActivity.class);
        assertEquals("http://" + server.host() + "/img/face_default.png", profile.getStringExtra("header"));
        assertEquals("小悦", profile.getStringExtra("name"));
        assertEquals("13800000000", profile.getStringExtra("tel"));
        assertEquals("0", profile.getStringExtra("gender"));
        open(home, R.id.message_icon, MessageActivity.class);
        open(home, R.id.my_coin, MyCoinActivity.class);
        open(home, R.id.vip, VipActivity.class);
        // The three order entries open the same screen and differ only by orderType, which is
        // 1299, 1300 and 1301.
        assertEquals(1299, open(home, R.id.order1, OrderActivity.class).getIntExtra("orderType", 0));
        assertEquals(1300, open(home, R.id.order2, OrderActivity.class).getIntExtra("orderType", 0));
        assertEquals(1301, open(home, R.id.order3, OrderActivity.class).getIntExtra("orderType", 0));
        open(home, R.id.coupon_id, CouponActivity.class);
        open(home, R.id.coll, CollectionActivity.class);
        open(home, R.id.address_manaager, AddressManagerActivity.class);
        open(home, R.id.settings, SettingsActivity.class);
        open(home, R.id.about_click, AboutActivity.class);
        open(home, R.id.share_to_fri, ShareActivity.class);
        home.findViewById(R.id.fans_click).performClick();
        // The fans screen is started for a result with request code 0. For this user hasReferee is
        // 0.
        ShadowActivity.IntentForResult fans = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(FansActivity.class.getName(), fans.intent.getComponent().getClassName());
        assertEquals(0, fans.requestCode);
        assertEquals(0, fans.intent.getIntExtra("hasReferee", -1));
    }

    @Test
    public void theFansEntryCarriesTheReferrerFromTheServersStatus() {
        login("13900000000", "123456");
        HomeActivity home = open();
        // The fans counter of 0 shows that this account's data has loaded before the click.
        pump(() -> "0".equals(text(home, R.id.fans)));
        home.findViewById(R.id.fans_click).performClick();
        assertEquals(1, shadowOf(home).getNextStartedActivityForResult().intent.getIntExtra("hasReferee", 0));
    }

    /**
     * Clicks the entry and takes the next started intent off the queue, so each call checks only
     * the screen its own click opened.
     */
    private static Intent open(HomeActivity home, int entry, Class<?> screen) {
        home.findViewById(entry).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
