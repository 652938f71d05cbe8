/*
 * Shows a merchant's photos in one grid split into four categories, picked with four ItemView tabs
 * and sent to the server as currentIndex + 1. A tab click runs getData, which reuses that
 * category's adapter when it already holds photos and otherwise calls showData to request a first
 * page. Replies come back through getResult, which fills or extends the matching adapter, puts it
 * on the grid and shows a load-more button when a page comes back full. Tapping a photo hands its
 * list and position on to PhotoActivity.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.MerchantPhotoAction;
import ad.ida.cqtimes.com.ad.adapter.MerchantImageAdapter;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.MerchantPhotoResponse;
import ad.ida.cqtimes.com.ad.view.ItemView;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvozo.network.Request;

import java.util.ArrayList;
import java.util.List;

public class MerchantActivity extends BaseActivity implements ItemView.ItemViewClickListener, MerchantImageAdapter.OnClickItemListener, View.OnClickListener {
    /**
     * Tab wrappers for the four categories; their positions in items, not these names, give the
     * category indices 0 to 3.
     */
    ItemView adView, productView, serverView, evView;
    /**
     * Selected tab index, 0 to 3; the category sent to the server is this plus one, so index 2
     * requests type "3". It starts at 0 to match the first page loaded in onCreate.
     */
    public int currentIndex = 0;
    @Bind(R.id.grid_view)
    GridView photoGridView;
    /**
     * Points at the live activity between onCreate and onDestroy so other classes can reach it;
     * null at all other times.
     */
    public static MerchantActivity instance = null;
    String merchantId;
    /**
     * One cached adapter per category, null until that category's first reply arrives; they keep
     * their photos across tab switches, so going back to a tab needs no request.
     */
    MerchantImageAdapter adapterAd, adapterPro, adapterSer, adapterEv;
    /**
     * Set by showPhoto to the list the tapped photo came from, because the intent it starts
     * carries only the position and the category.
     */
    public List<MerchantPhotoResponse.MerchantImageData> currentList;
    List<ItemView> items = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        merchantId = getIntent().getStringExtra("merchantid");
        setContentView(R.layout.activity_merchant_photo);
        ButterKnife.bind(this);

        adView = new ItemView((LinearLayout) findViewById(R.id.ad_item));
        productView = new ItemView((LinearLayout) findViewById(R.id.product_item));
        serverView = new ItemView((LinearLayout) findViewById(R.id.server_item));
        evView = new ItemView((LinearLayout) findViewById(R.id.ev_item));
        // The order of adding fixes which index each tab maps to in onItemClick and getData.
        items.add(adView);
        items.add(productView);
        items.add(serverView);
        items.add(evView);


        adView.itemClickListener = this;
        productView.itemClickListener = this;
        serverView.itemClickListener = this;
        evView.itemClickListener = this;

        findViewById(R.id.backbtn).setOnClickListener(this);

        // Loads the first page of category 1 (cursor "1", type "1", dk "0") to match the starting
        // currentIndex of 0.
        showData("1", "1", "0");
        setTopContainerHeight();
        setSystemBarTintManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void onItemClick(ItemView iv) {
        int clickIndex = 0;
        for (int i = 0; i < items.size(); i++) {
            ItemView v = items.get(i);
            if (v != iv) {
                v.unSelect();
            } else
                clickIndex = i;
        }
        if (clickIndex != currentIndex) {
            currentIndex = clickIndex;
            getData();
        }
    }

    /**
     * A cached adapter holding at least one photo goes straight onto the grid; otherwise a first
     * page is requested with cursor "1" and dk "0". For example, currentIndex 1 with adapterPro
     * still null calls showData("1", "2", "0").
     */
    void getData() {
        String type = "" + (currentIndex + 1);
        String dk = "0", cursor = "1";
        switch (currentIndex) {
            case 0:
                if (adapterAd != null && adapterAd.getList().size() > 0) {
                    photoGridView.setAdapter(adapterAd);
                    return;
                }
                break;
            case 1:
                if (adapterPro != null && adapterPro.getList().size() > 0) {
                    photoGridView.setAdapter(adapterPro);
                    return;
                }
                break;
            case 2:
                if (adapterSer != null && adapterSer.getList().size() > 0) {
                    photoGridView.setAdapter(adapterSer);
                    return;
                }
                break;
            case 3:
                if (adapterEv != null && adapterEv.getList().size() > 0) {
                    photoGridView.setAdapter(adapterEv);
                    return;
                }
                break;
        }
        showData(cursor, type, dk);
    }

    /**
     * The category is also stored on the empty response, so getResult can tell which tab a reply
     * belongs to even after the user has moved on. The reply arrives in getResult with type
     * MERCHANT_PHOTO_ACTION.
     */
    void showData(String cursor, String type, String dk) {
        MerchantPhotoAction mpa = new MerchantPhotoAction(merchantId, type, cursor, dk);
        MerchantPhotoResponse response = new MerchantPhotoResponse();
        response.type = type;
        Request request = new Request(mpa, response,
                Const.MERCHANT_PHOTO_ACTION);
        netManager.excute(request, this, this);
    }

    @Override
    public void getResult(Request r) {
        super.getResult(r);
        int type = r.getType();
        switch (type) {
            case Const.MERCHANT_PHOTO_ACTION:
                final MerchantPhotoResponse response = (MerchantPhotoResponse) r.getResponse();
                final String rtype = response.type;
                // A category's first reply creates its adapter over the returned list, and later
                // replies, such as load-more pages, are appended to the adapter's list and
                // refreshed. Either way that adapter goes onto the grid even when it is not the
                // selected one, and the check below puts the selected one back.
                if (rtype.equals("1")) {
                    if (adapterAd == null) {
                        adapterAd = new MerchantImageAdapter(response.mList, this);
                        adapterAd.listener = this;
                    } else {
                        adapterAd.getList().addAll(response.mList);
                        adapterAd.notifyDataSetChanged();
                    }
                    photoGridView.setAdapter(adapterAd);
                } else if (rtype.equals("2")) {

                    if (adapterPro == null) {
                        adapterPro = new MerchantImageAdapter(response.mList, this);
                        adapterPro.listener = this;
                    } else {
                        adapterPro.getList().addAll(response.mList);
                        adapterPro.notifyDataSetChanged();
                    }
                    photoGridView.setAdapter(adapterPro);
                } else if (rtype.equals("3")) {
                    if (adapterSer == null) {
                        adapterSer = new MerchantImageAdapter(response.mList, this);
                        adapterSer.listener = this;
                    } else {
                        adapterSer.getList().addAll(response.mList);
                        adapterSer.notifyDataSetChanged();
                    }
                    photoGridView.setAdapter(adapterSer);
                } else if (rtype.equals("4")) {
                    if (adapterEv == null) {
                        adapterEv = new MerchantImageAdapter(response.mList, this);
                        adapterEv.listener = this;
                    } else {
                        adapterEv.getList().addAll(response.mList);
                        adapterEv.notifyDataSetChanged();
                    }
                    photoGridView.setAdapter(adapterEv);
                }
                // A reply for a category left since: the grid goes back to the selected one.
                if (!rtype.equals("" + (currentIndex + 1))) {
                    getData();
                    break;
                }
                // Exactly 10 photos means another page may exist, so the load-more button is
                // shown; fewer hides it. For example, a reply with 10 photos shows it and a reply
                // with 7 hides it.
                if (response.mList.size() == 10) {
                    //10条，说明还有，设置footer
                    if (photoGridView.getTag() == null) {
                        View footerView = LayoutInflater.from(this).inflate(R.layout.photo_loading_more, null);
                        footerView.findViewById(R.id.loading_more).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Pages on from the last photo of whatever adapter the grid shows,
                                // sending cursor "2", that photo's dk and the selected category.
                                List<MerchantPhotoResponse.MerchantImageData> shown = ((MerchantImageAdapter) photoGridView.getAdapter()).getList();
                                showData("2", "" + (currentIndex + 1), shown.get(shown.size() - 1).dk);
                            }
                        });
                        photoGridView.setTag(footerView);
                        // The grid takes no footer: the button goes below it.
                        ((LinearLayout) photoGridView.getParent()).addView(footerView);
                    } else {
                        ((View) photoGridView.getTag()).setVisibility(View.VISIBLE);
                    }
                } else {
                    if (photoGridView.getTag() != null) {
                        ((View) photoGridView.getTag()).setVisibility(View.GONE);
                    }
                }
                break;
        }

    }

    @Override
    public void showPhoto(List<MerchantPhotoResponse.MerchantImageData> list, int clickIndex) {
        // The intent carries only the tapped position as "c" and the category number as "t"; the
        // list itself is kept in currentList.
        currentList = list;
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("c", clickIndex);
        intent.putExtra("t", currentIndex + 1);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbtn:
                finish();
                break;
        }
    }
}
