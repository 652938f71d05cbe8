/*
 * Tests the mall list. shop() runs the splash so regions and options are stored, opens the mall
 * from home and waits for a first page of 10 goods. ids joins the shown goods' ids in list order,
 * and each step pumps until that string equals the expected result. choose clicks a filter tab and
 * then a row of the shared choose list. Area, way and price filters narrow the list together, and
 * choosing a filter clears a search.
 */
package ad.ida.cqtimes.com.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ad.ida.cqtimes.com.ad.data.HaveDisTrict;
import ad.ida.cqtimes.com.ad.data.ProductData;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * J21: the mall, its goods pages, filters and search.
 */
public class ShopJobsTest extends MallTest {

    /** The mall as a first run leaves it: regions and mall options stored by the splash. */
    private ShopActivity shop() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash fills the stored regions; the mall's area tab needs them.
        waitFor(() -> !HaveDisTrict.getHave(app).isEmpty());
        HomeActivity home = home();
        home.findViewById(R.id.shop_btn).performClick();
        ShopActivity shop = next(home, ShopActivity.class);
        pump(() -> shop.adapter.getCount() == 10);
        return shop;
    }

    private static String ids(ShopActivity shop) {
        StringBuilder sb = new StringBuilder();
        for (ProductData p : shop.adapter.getList()) {
            // The comma is added only when text is already there, so three goods give "1,2,3" with
            // no trailing separator.
            sb.append(sb.length() == 0 ? "" : ",").append(p.goods_id);
        }
        return sb.toString();
    }

    /** Opens a filter tab and picks its entry at the position. */
    private static void choose(ShopActivity shop, int tab, int position) {
        shop.findViewById(tab).performClick();
        shop.chooseListView.performItemClick(null, position, 0);
    }

    @Test
    public void mallPagesFiltersSearchesAndOpensGoods() {
        ShopActivity shop = shop();
        pump(() -> shop.adImage.getVisibility() == View.VISIBLE);
        shop.adImage.performClick();
        // Tapping the ad image starts a screen with aid 4 in its intent.
        assertEquals(4, shadowOf(shop).getNextStartedActivity().getIntExtra("aid", 0));

        shop.listView.setSelection(9);
        pump(() -> shop.listView.getLastVisiblePosition() == 9);
        // Scrolling row 9 into view and sending an idle scroll state loads the next page: 10 plus
        // 4 gives 14 goods.
        shadowOf(shop.listView).getOnScrollListener().onScrollStateChanged(shop.listView,
                AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        pump(() -> shop.adapter.getCount() == 14);

        choose(shop, R.id.area_tab, 1);
        assertEquals("渝中区", shop.areaTab.getText().toString());
        pump(() -> ids(shop).equals("1,2,3,4,14"));
        choose(shop, R.id.way_tab, 2);
        pump(() -> ids(shop).equals("1,3,14"));
        // a row reused for goods without an official price shows no official-price label
        View row = shop.adapter.getView(2, shop.adapter.getView(0, null, shop.listView), shop.listView);
        assertEquals("", ((TextView) row.findViewById(R.id.price_text_view_tag)).getText().toString());
        choose(shop, R.id.price_tab, 1);
        pump(() -> ids(shop).equals("3,14"));

        shop.searchEdit.setText("咖啡");
        shop.findViewById(R.id.search_btn).performClick();
        pump(() -> ids(shop).equals("9,10,11,12,13"));
        choose(shop, R.id.price_tab, 2);
        // A price choice after a search clears the search text, and the result comes from the
        // filters alone.
        pump(() -> ids(shop).equals("1"));
        assertEquals("", shop.searchEdit.getText().toString());
        shop.searchEdit.performClick();
        assertEquals(View.VISIBLE, shop.chooseListView.getVisibility());
        // Tapping the search field shows past searches, newest first, and picking one searches
        // again.
        assertEquals("咖啡", shop.chooseListView.getAdapter().getItem(0));
        shop.chooseListView.performItemClick(null, 0, 0);
        pump(() -> ids(shop).equals("9,10,11,12,13"));

        shop.listView.performItemClick(null, 0, 0);
        Intent goods = shadowOf(shop).getNextStartedActivity();
        assertEquals(ProductDetailWebActivity.class.getName(), goods.getComponent().getClassName());
        // The first search result carries goods id 9 into the detail screen.
        assertEquals(9, goods.getIntExtra("id", 0));
    }

    @Test
    public void aFilterChosenWhileAPageLoadsWinsAndAnEmptySearchIsRefused() {
        ShopActivity shop = shop();
        // Way and price are picked back to back while a page may still be loading; 5,7 shows the
        // later choice is applied. Resetting way to 0 then widens the list to 5,7,11.
        choose(shop, R.id.way_tab, 3);
        choose(shop, R.id.price_tab, 3);
        pump(() -> ids(shop).equals("5,7"));
        choose(shop, R.id.way_tab, 0);
        pump(() -> ids(shop).equals("5,7,11"));

        shop.findViewById(R.id.search_btn).performClick();
        // An empty search is refused with the hint text as a toast.
        assertEquals(shop.getString(R.string.search_hint), ShadowToast.getTextOfLatestToast());
    }
}
