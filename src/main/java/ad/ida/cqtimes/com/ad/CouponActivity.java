/*
 * CouponActivity pages through the user's tickets, using a token read once in onCreate. getData
 * records the page, clears lastPageSize and sends the request. getResult empties the list only for
 * page one, appends the page and stores its size. The scroll listener asks for page+1 only when
 * scrolling stops on the last row after a full page, so a short page ends paging. Ticket taps come
 * back through the adapter's listener and open a dialog.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.CouponListAction;
import ad.ida.cqtimes.com.ad.adapter.CouponAdapter;
import ad.ida.cqtimes.com.ad.data.Ticket;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.CouponListResponse;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalvozo.network.Request;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The user's tickets, a page of ten at a time (request 311); the next page is asked for when the
 * list is scrolled to its end after a full page. A ticket with a QR code shows its code on a tap.
 */
public class CouponActivity extends BaseActivity implements View.OnClickListener,
        CouponAdapter.OnTicketClickListener {
    static final int PAGE_SIZE = 10;

    ListView listView;
    CouponAdapter adapter;
    String token;
    int page;
    int lastPageSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        findViewById(R.id.backbtn).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.coupon_listview);
        adapter = new CouponAdapter(this, new ArrayList<Ticket>());
        // This is set before any rows are drawn, so ticket taps reach notifyClickTicket.
        adapter.listener = this;
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // For example, page 1 returns 10 tickets; stopping on row 9 of 10 asks for page 2.
                // If page 2 returns 4, lastPageSize becomes 4 and no further page is asked for.
                // While a request is in flight lastPageSize is 0, so this test fails.
                if (scrollState == SCROLL_STATE_IDLE && lastPageSize == PAGE_SIZE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    getData(page + 1);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        setSystemBarTintManager();
        setTopContainerHeight();
        token = UserInfo.getUserInfo(app.getDB()).token;
        // Only the first load shows the dialog. Later pages load without it, and
        // BaseActivity.getResult then finds no dialog showing.
        showProgressDialog(getString(R.string.loading));
        getData(1);
    }

    void getData(int page) {
        // The page is stored before the reply, so getResult's page == 1 test refers to the latest
        // request.
        this.page = page;
        // Cleared until the reply so that a second end-of-list scroll does not ask again.
        lastPageSize = 0;
        Request request = new Request(new CouponListAction(token, page), new CouponListResponse(), Const.COUPON_LIST_ACTION);
        netManager.excute(request, this, this);
    }

    @Override
    public void getResult(Request r) {
        super.getResult(r);
        switch (r.getType()) {
            case Const.COUPON_LIST_ACTION:
                CouponListResponse response = (CouponListResponse) r.getResponse();
                // Page one replaces whatever was listed, and later pages are appended after it.
                if (page == 1) {
                    adapter.getList().clear();
                }
                adapter.getList().addAll(response.tList);
                adapter.notifyDataSetChanged();
                // After a failed request lastPageSize stays 0, so the scroll test never passes and
                // no further page is requested.
                lastPageSize = response.tList.size();
                break;
        }
    }

    /**
     * Shows the ticket's code with its QR image.
     */
    @Override
    public void notifyClickTicket(Ticket ticket) {
        ImageView qrImage = new ImageView(this);
        // The loader fills the image view asynchronously while the dialog shows, using the memory
        // and disk cached options from BaseActivity.
        ImageLoader.getInstance().displayImage(ticket.qrcode, qrImage, options);
        new AlertDialog.Builder(this)
                .setTitle(ticket.goods_title)
                .setMessage(getString(R.string.exchange_code) + "：" + ticket.code)
                .setView(qrImage)
                .setPositiveButton(R.string.ok, null)
                .show();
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
