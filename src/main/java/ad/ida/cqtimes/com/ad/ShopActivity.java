/*
 * onCreate loads the banner and the first page of goods. From then on getGoods feeds one goods
 * list, sending the filter request when key is null and the search request otherwise. A reply is
 * shown only if it is the request stored in goodsRequest. A request that NetManager hands back
 * through rePost is held in waiting, then sent when a goods reply or a goods error arrives. One
 * chooser ListView is reused for the area, way, price and history lists, and showing tells
 * onItemClick which one was tapped. Choosing a filter clears the search key. A search leaves the
 * filter fields set, but getGoods ignores them while key is non-null.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.SearchKeyAction;
import ad.ida.cqtimes.com.ad.action.ShopAdAction;
import ad.ida.cqtimes.com.ad.action.ShopProductAction;
import ad.ida.cqtimes.com.ad.adapter.ChooseWayAdapter;
import ad.ida.cqtimes.com.ad.adapter.DistrictAdapter;
import ad.ida.cqtimes.com.ad.adapter.ProductListAdapter;
import ad.ida.cqtimes.com.ad.data.BuyType;
import ad.ida.cqtimes.com.ad.data.District;
import ad.ida.cqtimes.com.ad.data.HaveDisTrict;
import ad.ida.cqtimes.com.ad.data.PriceType;
import ad.ida.cqtimes.com.ad.data.ProductData;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.data.field.SearchData;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.SearchKeyResponse;
import ad.ida.cqtimes.com.ad.response.ShopAdResponse;
import ad.ida.cqtimes.com.ad.response.ShopProductResponse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvozo.network.Request;
import com.dalvozo.network.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mall: a banner (request 282) and the goods list, ten a page, filtered by area, exchange way
 * and price (request 283) or found by a search key (request 319). Each filter tab opens its list
 * over the goods; choosing an entry reloads the first page. Past search keys are kept and shown
 * when the search field is tapped.
 */
public class ShopActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * lastPageSize is compared with this value; only a full page of ten lets the scroll listener
     * ask for the next page.
     */
    static final int PAGE_SIZE = 10;
    /**
     * These are the values of showing. Each tab toggles its own value, and HISTORY is set only
     * through showHistory.
     */
    static final int NONE = 0;
    static final int AREA = 1;
    static final int WAY = 2;
    static final int PRICE = 3;
    static final int HISTORY = 4;

    EditText searchEdit;
    ImageView adImage;
    TextView areaTab;
    TextView wayTab;
    TextView priceTab;
    ListView listView;
    ListView chooseListView;
    ProductListAdapter adapter;
    List<District> districts;
    DistrictAdapter districtAdapter;
    ChooseWayAdapter wayAdapter;
    ChooseWayAdapter priceAdapter;
    /**
     * This list starts empty, and showHistory refills it from the database each time the search
     * field is tapped.
     */
    ArrayAdapter<String> historyAdapter;
    /** Which list chooseListView shows, NONE when it is hidden. */
    int showing = NONE;
    /**
     * This stays null until the banner reply arrives, and openAd returns at once while it is null.
     */
    ShopAdResponse ad;

    /** The filters, "" for all. */
    String cityId = "";
    String districtId = "";
    String buyType = "";
    String priceType = "";
    /** The search key, null while the goods are listed by the filters. */
    String key;
    /**
     * The page of the latest goods request, set before its reply arrives.
     */
    int page;
    int lastPageSize;
    /** The goods request whose reply is shown; an older reply is dropped. */
    Request goodsRequest;
    /** A goods request made while another of its type was in flight; sent when that one ends. */
    Request waiting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        findViewById(R.id.backbtn).setOnClickListener(this);
        findViewById(R.id.search_btn).setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.setOnClickListener(this);
        adImage = (ImageView) findViewById(R.id.shop_ad_image);
        adImage.setOnClickListener(this);
        areaTab = (TextView) findViewById(R.id.area_tab);
        areaTab.setOnClickListener(this);
        wayTab = (TextView) findViewById(R.id.way_tab);
        wayTab.setOnClickListener(this);
        priceTab = (TextView) findViewById(R.id.price_tab);
        priceTab.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.shop_listview);
        adapter = new ProductListAdapter(new ArrayList<ProductData>(), this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // This follows the same rule as the ticket list. For example, a page of 10
                // followed by a stop on the last row asks for page+1; a shorter page leaves
                // lastPageSize below 10 and stops paging.
                if (scrollState == SCROLL_STATE_IDLE && lastPageSize == PAGE_SIZE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    getGoods(page + 1);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        chooseListView = (ListView) findViewById(R.id.choose_listview);
        chooseListView.setOnItemClickListener(this);
        // Districts, ways and prices are read from the database once here, so stored changes
        // appear only when the screen is created again.
        districts = districts();
        districtAdapter = new DistrictAdapter(this, districts);
        List<ChooseWayAdapter.ChooseWayData> ways = new ArrayList<ChooseWayAdapter.ChooseWayData>();
        // Position 0 of every chooser is an "all" entry with id "". onItemClick maps that position
        // back to the tab's default label.
        ways.add(allEntry());
        // Each stored BuyType becomes an entry whose data is its id; that id becomes buyType when
        // the entry is chosen.
        for (BuyType b : BuyType.all(app.getDB())) {
            ways.add(entry(b.title, b.id));
        }
        wayAdapter = new ChooseWayAdapter(this, ways);
        List<ChooseWayAdapter.ChooseWayData> prices = new ArrayList<ChooseWayAdapter.ChooseWayData>();
        prices.add(allEntry());
        for (PriceType p : PriceType.getAll(app.getDB())) {
            prices.add(entry(p.value, p.id));
        }
        priceAdapter = new ChooseWayAdapter(this, prices);
        // The history adapter starts empty because showHistory clears and refills it before each
        // display.
        historyAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        setSystemBarTintManager();
        setTopContainerHeight();

        // The banner and goods requests go out together. The single loading dialog is closed by
        // whichever reply comes first, since BaseActivity.getResult dismisses it on every reply.
        netManager.excute(new Request(new ShopAdAction(), new ShopAdResponse(), Const.GET_MALLP_INDEX_AD_ACTION), this, this);
        showProgressDialog(getString(R.string.loading));
        getGoods(1);
    }

    /**
     * "All", then the stored districts that the mall options name as having goods (the keys of
     * the district object kept by HaveDisTrict).
     */
    private List<District> districts() {
        List<District> list = new ArrayList<District>();
        District all = new District();
        // The empty id and cid mean that choosing "all" clears both cityId and districtId.
        all.id = "";
        all.cid = "";
        all.name = getString(R.string.all);
        // It starts selected, which matches the empty area filter at start.
        all.isSelected = true;
        list.add(all);
        try {
            // The stored text is parsed as a JSON object. Each key is passed to
            // District.getListById, and all the districts found for every key are appended after
            // "all".
            Iterator<String> ids = new JSONObject(HaveDisTrict.getHave(this)).keys();
            while (ids.hasNext()) {
                list.addAll(District.getListById(ids.next(), app.getDB()));
            }
        } catch (JSONException e) {
            // No mall options stored yet: only "all".
        }
        return list;
    }

    private ChooseWayAdapter.ChooseWayData allEntry() {
        // Each call makes a new entry, so the way and price lists never share one object whose
        // isSelected changes.
        ChooseWayAdapter.ChooseWayData all = entry(getString(R.string.all), "");
        all.isSelected = true;
        return all;
    }

    private ChooseWayAdapter.ChooseWayData entry(String name, String id) {
        ChooseWayAdapter.ChooseWayData d = new ChooseWayAdapter.ChooseWayData();
        d.name = name;
        // The id is kept as the entry's data, and onItemClick casts it back to String.
        d.data = id;
        return d;
    }

    /**
     * Asks for a page of goods, by the search key when there is one, else by the filters. The
     * first page empties the list at once.
     */
    void getGoods(int page) {
        this.page = page;
        // Cleared until the reply so that a second end-of-list scroll does not ask again.
        lastPageSize = 0;
        // Page one empties the list before the request goes out, so old goods disappear while the
        // new page loads; showGoods only appends.
        if (page == 1) {
            adapter.getList().clear();
            adapter.notifyDataSetChanged();
        }
        if (key == null) {
            // goodsRequest is replaced on every call. A reply to any earlier request then fails
            // the r == goodsRequest identity test in getResult and is dropped.
            goodsRequest = new Request(new ShopProductAction(cityId, districtId, buyType, priceType, page),
                    new ShopProductResponse(), Const.GET_SHOP_PRODUCT_ACTION);
        } else {
            goodsRequest = new Request(new SearchKeyAction(key, page), new SearchKeyResponse(), Const.SEARCH_LIST_USE_KEY_ACTION);
        }
        netManager.excute(goodsRequest, this, this);
    }

    void search(String text) {
        // The caller passes trimmed text, so blank input shows the hint toast and changes neither
        // the key nor the list.
        if (StringUtils.isEmpty(text)) {
            Toast.makeText(this, R.string.search_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        // The key is stored before the search runs, so it appears in the history on the next tap
        // of the search field.
        SearchData sd = new SearchData();
        sd.skey = text;
        SearchData.create(sd, app.getDB());
        // The chooser is hidden first, which also closes the history list when the search was
        // started from it.
        hideChoose();
        key = text;
        showProgressDialog(getString(R.string.loading));
        getGoods(1);
    }

    @Override
    public void getResult(Request r) {
        super.getResult(r);
        switch (r.getType()) {
            case Const.GET_MALLP_INDEX_AD_ACTION:
                ad = (ShopAdResponse) r.getResponse();
                // The banner view is made visible only when an image URL arrives; otherwise it
                // keeps the visibility set by the layout.
                if (!StringUtils.isEmpty(ad.imageUrl)) {
                    adImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(ad.imageUrl, adImage, options);
                }
                break;
            case Const.GET_SHOP_PRODUCT_ACTION:
                // For example, the user picks filter A and then filter B before A's reply comes.
                // A's reply fails this test and is dropped, and B's reply is the one shown.
                if (r == goodsRequest) {
                    showGoods(((ShopProductResponse) r.getResponse()).pList);
                }
                // This runs even for a dropped reply, because the end of any goods request frees
                // its type in NetManager for the held one.
                sendWaiting();
                break;
            case Const.SEARCH_LIST_USE_KEY_ACTION:
                if (r == goodsRequest) {
                    showGoods(((SearchKeyResponse) r.getResponse()).pList);
                }
                sendWaiting();
                break;
        }
    }

    private void showGoods(List<ProductData> list) {
        adapter.getList().addAll(list);
        adapter.notifyDataSetChanged();
        // The size of the page just shown decides whether the scroll listener may ask for more.
        lastPageSize = list.size();
    }

    @Override
    public void notifyError(int type, int code, String errorMsg) {
        super.notifyError(type, code, errorMsg);
        // A failed goods request also releases the held one, so it is not left waiting behind the
        // failure.
        if (type == Const.GET_SHOP_PRODUCT_ACTION || type == Const.SEARCH_LIST_USE_KEY_ACTION) {
            sendWaiting();
        }
    }

    /**
     * NetManager lets one request of a type be in flight; a newer goods request waits for it.
     */
    @Override
    public void rePost(Request r) {
        // Only the newest handed-back request is kept, and an earlier held one is replaced. When r
        // is the goodsRequest just made, its later reply still passes the identity test in
        // getResult.
        waiting = r;
    }

    private void sendWaiting() {
        if (waiting != null) {
            // waiting is cleared before excute, so a rePost made during that call can store a new
            // request without it being wiped.
            Request r = waiting;
            waiting = null;
            netManager.excute(r, this, this);
        }
    }

    private void toggleChoose(int which, ListAdapter chooseAdapter) {
        // Tapping the open tab again closes the chooser; tapping another tab swaps the adapter in
        // place.
        if (showing == which) {
            hideChoose();
        } else {
            showing = which;
            chooseListView.setAdapter(chooseAdapter);
            chooseListView.setVisibility(View.VISIBLE);
        }
    }

    private void hideChoose() {
        showing = NONE;
        chooseListView.setVisibility(View.GONE);
    }

    private void showHistory() {
        historyAdapter.clear();
        for (SearchData sd : SearchData.all(app.getDB())) {
            historyAdapter.add(sd.skey);
        }
        // The list opens only if there is history and it is not already shown. A second
        // toggleChoose with HISTORY would close it, so repeated taps on the field keep it open.
        if (historyAdapter.getCount() > 0 && showing != HISTORY) {
            toggleChoose(HISTORY, historyAdapter);
        }
    }

    /**
     * Opens the banner as the home banners open: an outside page, an ad or merchant page, or a
     * goods page, by its jump type.
     */
    private void openAd() {
        if (ad == null || StringUtils.isEmpty(ad.jump_url)) {
            return;
        }
        // The token is added to the URL for the in-app pages of types 1 to 3; type 0 gets the bare
        // jump_url.
        String url = ad.jump_url + "?token=" + UserInfo.getUserInfo(app.getDB()).token;
        Intent intent = null;
        // A jump type outside 0 to 3 leaves intent null, and the tap opens nothing.
        switch (ad.jump_type) {
            case 0:
                intent = new Intent(this, OutWebActivity.class);
                intent.putExtra("url", ad.jump_url);
                break;
            case 1:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("aid", ad.jump_id);
                intent.putExtra("img", ad.imageUrl);
                intent.putExtra("name", ad.jump_name);
                intent.putExtra("url_type", ad.jump_type);
                intent.putExtra("merchant_id", ad.merchant_id);
                break;
            case 2:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("merchant_id", ad.jump_id);
                intent.putExtra("img", ad.imageUrl);
                intent.putExtra("merchant_name", ad.jump_name);
                intent.putExtra("url_type", ad.jump_type);
                break;
            case 3:
                intent = new Intent(this, ProductDetailWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("id", ad.jump_id);
                intent.putExtra("pimg", ad.imageUrl);
                intent.putExtra("pname", ad.jump_name);
                intent.putExtra("url_type", ad.jump_type);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.search_btn:
                search(searchEdit.getText().toString().trim());
                break;
            case R.id.search_edit:
                showHistory();
                break;
            case R.id.shop_ad_image:
                openAd();
                break;
            case R.id.area_tab:
                toggleChoose(AREA, districtAdapter);
                break;
            case R.id.way_tab:
                toggleChoose(WAY, wayAdapter);
                break;
            case R.id.price_tab:
                toggleChoose(PRICE, priceAdapter);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this listener, and parent tells a goods tap from a chooser tap.
        if (parent == listView) {
            ProductData data = adapter.getList().get(position);
            Intent intent = new Intent(this, ProductDetailWebActivity.class);
            intent.putExtra("url", data.jump_url);
            // goods_id must be a decimal integer string, because Integer.parseInt throws
            // NumberFormatException otherwise.
            intent.putExtra("id", Integer.parseInt(data.goods_id));
            intent.putExtra("pimg", data.img);
            intent.putExtra("pname", data.title);
            startActivity(intent);
            return;
        }
        switch (showing) {
            case AREA: {
                District d = districts.get(position);
                // The area chooser marks its selection by district id, while the way and price
                // choosers mark theirs by position.
                districtAdapter.setDataIsSelect(d.id);
                cityId = d.cid;
                districtId = d.id;
                // Position 0 restores the tab's default label in place of the "all" text.
                areaTab.setText(position == 0 ? getString(R.string.district) : d.name);
                break;
            }
            case WAY: {
                ChooseWayAdapter.ChooseWayData d = wayAdapter.getList().get(position);
                wayAdapter.setDataIsSelect(position);
                // The value is "" for all, or else the id stored by entry().
                buyType = (String) d.data;
                wayTab.setText(position == 0 ? getString(R.string.exchange_way) : d.name);
                break;
            }
            case PRICE: {
                ChooseWayAdapter.ChooseWayData d = priceAdapter.getList().get(position);
                priceAdapter.setDataIsSelect(position);
                priceType = (String) d.data;
                priceTab.setText(position == 0 ? getString(R.string.price) : d.name);
                break;
            }
            case HISTORY: {
                String text = historyAdapter.getItem(position);
                searchEdit.setText(text);
                search(text);
                // This returns early because search has already hidden the chooser and loaded page
                // one by the key.
                return;
            }
        }
        // An area, way or price choice ends here. The chooser is hidden, the search key and its
        // text are dropped, and page one is loaded with all three filters together. For example, a
        // chosen district and a chosen price are sent in the same request.
        hideChoose();
        key = null;
        searchEdit.setText("");
        showProgressDialog(getString(R.string.loading));
        getGoods(1);
    }
}
