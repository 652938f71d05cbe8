/*
 * Runs under ExitRunner, so HomeActivity's System.exit only records its status in the exit.asked
 * property. The first test shows the cached banner and grid item first, then the server's four
 * banners and six goods. It then checks that banners rotate every six seconds with the point
 * indicator following, that a pull to refresh returns the gallery to its first banner, and that
 * "change a row" swaps the goods and stores the new ones. Other tests cover an error reply during
 * refresh, the screen and extras each banner opens, and the tabs. The last two check Back: two
 * presses within two seconds exit, a later press only warns.
 */
package ad.ida.cqtimes.com.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.ida.cqtimes.com.ad.adapter.HomeExchangeAdapter;
import ad.ida.cqtimes.com.ad.data.HomeAdData;
import ad.ida.cqtimes.com.ad.data.HomeExchangeData;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.view.CircleRefreshLayout;
import ad.ida.cqtimes.com.ad.view.MyGallery;
import ad.ida.cqtimes.com.ad.view.PointView;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * J10 home tab, J11 banners, J14 tabs and Back.
 */
@RunWith(ExitRunner.class)
public class HomeJobsTest extends HomeTabTest {

    @Test
    public void homeShowsCachedThenServerBannersRotatesRefreshesAndChangesTheRow() {
        login();
        // One cached banner, jump type 3 to goods 5, and one grid item named "cached".
        cache(3, 5);
        HomeActivity home;
        MyGallery gallery;
        GridView grid;
        synchronized (server) {  // the server answers once the cached lists are checked
            home = open();
            gallery = home.findViewById(R.id.ad_gallery);
            grid = home.findViewById(R.id.gridview);
            // Only the cached banner is shown before the server replies.
            assertEquals(1, gallery.getCount());
            assertEquals("cached", goods(grid).get(0).name);
        }
        pump(() -> gallery.getCount() == 4 && grid.getCount() == 6);
        // The database holds 4 banners, not 5, so the server's list replaces the cached one rather
        // than adding to it.
        assertEquals(4, HomeAdData.getList(app.getDB()).size());

        PointView points = home.findViewById(R.id.pointview);
        idle(5000);
        // The first move comes six seconds after the start; each further 6000 ms moves on by one,
        // wrapping from 3 back to 0, and the point view's currentIndex follows the gallery.
        pump(() -> gallery.getSelectedItemPosition() == 1);  // six seconds after the start
        assertEquals(1, (int) ReflectionHelpers.getField(points, "currentIndex"));
        for (int shown : new int[]{2, 3, 0, 1}) {
            idle(6000);
            assertEquals(shown, gallery.getSelectedItemPosition());
            assertEquals(shown, (int) ReflectionHelpers.getField(points, "currentIndex"));
        }

        // the reload puts the gallery back at its first banner
        CircleRefreshLayout refresh = pull(home);
        // Pulling shifts the content down; after two seconds it springs back to 0, and the gallery
        // is back on banner 0.
        assertTrue(refresh.getChildAt(0).getTranslationY() > 0);
        idle(2000);
        pump(() -> refresh.getChildAt(0).getTranslationY() == 0 && gallery.getSelectedItemPosition() == 0);

        List<Integer> before = ids(goods(grid));
        home.findViewById(R.id.change_a_row).performClick();
        pump(() -> !ids(goods(grid)).equals(before));
        // After the change, the grid's goods ids match the stored list's ids as a set, so the new
        // row was saved.
        assertEquals(new HashSet<Integer>(ids(goods(grid))), new HashSet<Integer>(ids(HomeExchangeData.getList(app.getDB()))));
    }

    @Test
    public void anErrorReplyShowsItsMessageAndEndsTheRefresh() {
        HomeActivity home = home();
        // Pointing api_host at /old makes the refresh request /old/api/get_index, which the server
        // answers with an error message.
        app.getApi().api_host = server.host() + "/old";
        CircleRefreshLayout refresh = pull(home);
        idle(2000);
        pump(() -> ShadowToast.showedToast("没有这个接口：/old/api/get_index"));
        // The refresh ends despite the error, and the four banners already shown stay.
        assertEquals(0, refresh.getChildAt(0).getTranslationY(), 0);
        assertEquals(4, ((MyGallery) home.findViewById(R.id.ad_gallery)).getCount());
    }

    @Test
    public void eachBannerOpensItsScreenWithItsExtras() {
        HomeActivity home = home();
        // Every banner url below carries the user's token except the news page, which
        // OutWebActivity opens bare.
        String token = "?token=" + UserInfo.getUserInfo(app.getDB()).token;
        // Position 0 opens an ad page with aid, merchant_id and url_type 1; position 1 opens a
        // merchant page with url_type 2; position 2 opens goods 5 with its banner image as pimg;
        // position 3 opens the news page.
        Bundle ad = banner(home, 0, WebActivity.class);
        assertEquals(server.host() + "/ad/1" + token, host(ad.getString("url")));
        assertEquals(1, ad.getInt("aid"));
        assertEquals(1, ad.getInt("merchant_id"));
        assertEquals(1, ad.getInt("url_type"));
        Bundle merchant = banner(home, 1, WebActivity.class);
        assertEquals(server.host() + "/page/merchant_index/2" + token, host(merchant.getString("url")));
        assertEquals(2, merchant.getInt("merchant_id"));
        assertEquals(2, merchant.getInt("url_type"));
        Bundle goods = banner(home, 2, ProductDetailWebActivity.class);
        assertEquals(server.host() + "/page/goods/5" + token, host(goods.getString("url")));
        assertEquals(5, goods.getInt("id"));
        assertEquals(server.host() + "/img/banner_3.png", host(goods.getString("pimg")));
        Bundle news = banner(home, 3, OutWebActivity.class);
        assertEquals(server.host() + "/page/news/1", host(news.getString("url")));
    }

    @Test
    public void aCachedBannerOpensWithItsIdsBeforeTheServerAnswers() {
        login();
        cache(3, 5);
        synchronized (server) {
            HomeActivity home = open();
            // While the server is held, banner 0 is the cached one; its jump type 3 opens the
            // goods page, with id 5 taken from the cached jump_id.
            Bundle goods = banner(home, 0, ProductDetailWebActivity.class);
            assertEquals(5, goods.getInt("id"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // in touch mode, as on a phone
    public void tabsSwitchAndBackTwiceWithinTwoSecondsExits() {
        HomeActivity home = home();
        idle(100);
        CircleRefreshLayout refresh = home.findViewById(R.id.home_view);
        // A scroll of 0 means the banners are in view.
        assertEquals(0, refresh.getChildAt(0).getScrollY());  // the banners in view
        View homeTab = home.findViewById(R.id.home_btn);
        View mineTab = home.findViewById(R.id.mine_btn);
        assertTrue(mineTab.getHeight() > 0);
        // Under native graphics the tabs are laid out, and both get the same non-zero height.
        assertEquals(homeTab.getHeight(), mineTab.getHeight());
        mineTab.performClick();
        // The Mine tab hides both the home page and the top bar, shows mine_view and moves the
        // pink_cursor background to itself.
        assertEquals(View.GONE, home.findViewById(R.id.home_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.top_container).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.mine_view).getVisibility());
        assertEquals(R.drawable.pink_cursor, shadowOf(mineTab.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.none_cursor, shadowOf(homeTab.getBackground()).getCreatedFromResId());
        homeTab.performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.mine_view).getVisibility());
        assertEquals(R.drawable.pink_cursor, shadowOf(homeTab.getBackground()).getCreatedFromResId());

        // Clearing the property first means a value left from an earlier test cannot pass as an
        // exit here.
        System.clearProperty(ExitRunner.EXIT);
        back(home);
        assertEquals(home.getString(R.string.perss_again), ShadowToast.getTextOfLatestToast());
        assertNull(System.getProperty(ExitRunner.EXIT));
        // 1900 ms is under the two-second window, so the second press finishes the screen and
        // exits with status 0, which clearProperty returns.
        idle(1900);
        back(home);
        assertTrue(home.isFinishing());
        assertEquals("0", System.clearProperty(ExitRunner.EXIT));
        idle(2000);  // the first press's window closes, as it would have in a new process
    }

    @Test
    public void aBackPressAfterTwoSecondsOnlyWarnsAgain() {
        HomeActivity home = home();
        System.clearProperty(ExitRunner.EXIT);
        back(home);
        idle(2000);
        // Resetting the toasts makes sure the assertion sees the second press's warning rather
        // than the first.
        ShadowToast.reset();
        back(home);
        assertEquals(home.getString(R.string.perss_again), ShadowToast.getTextOfLatestToast());
        assertNull(System.getProperty(ExitRunner.EXIT));
        assertTrue(!home.isFinishing());
        // Idling lets this press's two-second window close before the next test.
        idle(2000);
    }

    /** Stores one banner (to a goods page) and one grid item, as an earlier start left them. */
    private void cache(int jumpType, int jumpId) {
        // The banner and the grid item share the same image and the same goods-page url.
        HomeAdData ad = new HomeAdData();
        ad.id = 9;
        ad.dk = 9;
        ad.jump_type = jumpType;
        ad.jump_id = jumpId;
        ad.image_url = "http://" + server.host() + "/img/cached.png";
        ad.jump_url = "http://" + server.host() + "/page/goods/" + jumpId;
        HomeAdData.create(ad, app.getDB());
        HomeExchangeData item = new HomeExchangeData();
        item.id = 99;
        item.name = "cached";
        item.img_url = ad.image_url;
        item.jump_url = ad.jump_url;
        HomeExchangeData.create(item, app.getDB());
    }

    /** Drags the home page down past the threshold and lets go. */
    private static CircleRefreshLayout pull(HomeActivity home) {
        CircleRefreshLayout refresh = home.findViewById(R.id.home_view);
        // All events are at x 100: down at y 10, then two moves and the up at y 400, a drag of 390
        // pixels.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            long now = SystemClock.uptimeMillis();
            // Each event takes the current uptime as both its down time and its event time.
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], 100, i == 0 ? 10 : 400, 0));
        }
        return refresh;
    }

    private static Bundle banner(HomeActivity home, int position, Class<?> screen) {
        MyGallery gallery = home.findViewById(R.id.ad_gallery);
        // The view is null, and the position is also passed as the id.
        gallery.performItemClick(null, position, position);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent.getExtras();
    }

    private static void back(HomeActivity home) {
        // Only the key-down event is sent; no key-up follows.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static List<HomeExchangeData> goods(GridView grid) {
        return ((HomeExchangeAdapter) grid.getAdapter()).getList();
    }

    private static List<Integer> ids(List<HomeExchangeData> list) {
        List<Integer> ids = new ArrayList<Integer>();
        for (HomeExchangeData data : list) {
            ids.add(data.id);
        }
        return ids;
    }

    private static String host(String url) {
        return url.substring("http://".length());
    }

}
