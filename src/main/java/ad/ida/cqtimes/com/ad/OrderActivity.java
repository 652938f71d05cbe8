/*
 * Shows a user's orders in five tabbed lists, one per order state, with paging by scroll and a
 * live countdown on two of the lists. A tab tap, or the intent's starting type, highlights the
 * tab, clears its list and calls getOrderData. getOrderData sends an OrderListAction through
 * netManager, tagged with a request type. getResult switches on that type to fill or extend the
 * matching adapter, then re-arms scroll paging through addAutoLoadMore. The first ALL or WAIT_PAY
 * result starts a Handler loop, with the activity as its Runnable, that recomputes expiry text
 * every second from time_offset until onDestroy removes it.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.OrderListAction;
import ad.ida.cqtimes.com.ad.adapter.OrderAdapter;
import ad.ida.cqtimes.com.ad.data.OrderData;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.response.OrderListResponse;
import ad.ida.cqtimes.com.ad.utils.DateUtil;
import ad.ida.cqtimes.com.ad.view.MyProgressDialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvozo.network.Request;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.List;

/**
 * Implements Runnable so the activity can post itself to handler as the countdown tick.
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener,Runnable{
    /**
     * Labels, cursors and lists form matching triples by number: text1/cursor1/orderList1 is the
     * all-orders tab, then text2..5 with cursor2..5 and orderList2..5 are the four filtered tabs.
     */
    @Bind(R.id.all_message)
    TextView text1;
    @Bind(R.id.all_cursor)
    View cursor1;
    @Bind(R.id.list1_message)
    TextView text2;
    @Bind(R.id.list1_cursor)
    View cursor2;
    @Bind(R.id.list2_message)
    TextView text3;
    @Bind(R.id.list2_cursor)
    View cursor3;
    @Bind(R.id.list3_message)
    TextView text4;
    @Bind(R.id.list3_cursor)
    View cursor4;
    @Bind(R.id.list4_message)
    TextView text5;
    @Bind(R.id.list4_cursor)
    View cursor5;

    @Bind(R.id.listview1)
    ListView orderList1;
    @Bind(R.id.listview2)
    ListView orderList2;
    @Bind(R.id.listview3)
    ListView orderList3;
    @Bind(R.id.listview4)
    ListView orderList4;
    @Bind(R.id.listview5)
    ListView orderList5;

    /**
     * A single load-more footer, inflated in onCreate and shared by all five lists. It is hidden
     * while a request is pending and shown again when a result arrives.
     */
    private View footView;
    /**
     * okColor paints the selected tab label and nookColor every other label.
     */
    int okColor;
    int nookColor;
    /**
     * Starting tab, read from the KEY extra; it defaults to ALL when the extra is absent.
     */
    int fromType;
    public final static String KEY="orderType";

    /**
     * Request types for first-page loads. They travel on the Request, and getResult routes each
     * response by this value.
     */
    public static final int ALL=1298;
    public static final int WAIT_PAY=1299;
    public static final int WAIT_SEND=1300;
    public static final int WAIT_GET_GOODS=1301;
    public static final int WAIT_OVER=1302;
    /**
     * Request types for appending later pages; each is its first-page type plus 5, e.g. ALL 1298
     * pairs with ALL_LOAD_MORE 1303.
     */
    public static final int ALL_LOAD_MORE=1303;
    public static final int WAIT_PAY_LOAD_MORE=1304;
    public static final int WAIT_SEND_LOAD_MORE=1305;
    public static final int WAIT_GET_GOODS_LOAD_MORE=1306;
    public static final int WAIT_OVER_LOAD_MORE=1307;



    /**
     * adapter1 to adapter5 back orderList1 to orderList5. Each is created on its list's first
     * result and reused for every later one.
     */
    OrderAdapter adapter1;
    OrderAdapter adapter2;
    OrderAdapter adapter3;
    OrderAdapter adapter4;
    OrderAdapter adapter5;

    /**
     * Local clock seconds minus server seconds, set by updateTimeOffset. It stays 0 until a
     * non-empty page for the ALL or WAIT_PAY list arrives.
     */
    private long time_offset = 0;
    /**
     * Guards the countdown loop so only the first qualifying result posts the first tick.
     */
    private boolean timing = false;

    UserInfo userInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromType=getIntent().getIntExtra(KEY,ALL);

        // The token in this UserInfo is sent with every order request, so it must be loaded before
        // a tab is selected below.
        userInfo=UserInfo.getUserInfo(app.getDB());

        setContentView(R.layout.activity_order);
        // Binding must follow setContentView, because the views are looked up in that content. It
        // must also precede the simulated tab click, which uses the bound fields.
        ButterKnife.bind(this);

        findViewById(R.id.all_item).setOnClickListener(this);
        findViewById(R.id.list1_item).setOnClickListener(this);
        findViewById(R.id.list2_item).setOnClickListener(this);
        findViewById(R.id.list3_item).setOnClickListener(this);
        findViewById(R.id.list4_item).setOnClickListener(this);
        findViewById(R.id.backbtn).setOnClickListener(this);
        okColor=getResources().getColor(R.color.mine_icon_color);
        nookColor=getResources().getColor(R.color.money_color);

        // Each type simulates a click on its tab, which loads that tab's first page.
        switch (fromType){
            // A fromType outside these five selects no tab and sends no request.
            case ALL:
                onClick(findViewById(R.id.all_item));
                break;
            case WAIT_PAY:
                onClick(findViewById(R.id.list1_item));
                break;
            case WAIT_SEND:
                onClick(findViewById(R.id.list2_item));
                break;
            case WAIT_GET_GOODS:
                onClick(findViewById(R.id.list3_item));
                break;
            case WAIT_OVER:
                onClick(findViewById(R.id.list4_item));
                break;
        }


        // This runs after the first request was sent above, so that call's getOrderData found
        // footView null and skipped hiding it.
        if(footView==null) {
            footView = LayoutInflater.from(this).inflate(R.layout.load_more_footer, null);
            CircularProgressView cpv = (CircularProgressView) footView.findViewById(R.id.progress_view);
            if (cpv != null)
                cpv.setIndeterminate(true);
        }

        setSystemBarTintManager();
        setTopContainerHeight();
    }

    /**
     * Starts one page request. state is the list index 0 to 4 handed to OrderListAction. dk and
     * cursor position the page: "0" and "1" for a first page, the last order's dk and "2" for
     * later pages. type is stored on the Request so getResult can route the response.
     */
    public void getOrderData(int state,String dk,String cursor,int type){
        showProgressDialog(getString(R.string.loading));
        OrderListAction action=new OrderListAction(state,dk,cursor,userInfo.token);
        OrderListResponse response=new OrderListResponse();
        Request request=new Request(action,response,type);
        netManager.excute(request,this,this);
        if(footView!=null)
            footView.setVisibility(View.GONE);
    }

    @Override
    public void getResult(Request request) {
        super.getResult(request);
        int type= request.getType();
        // Undoes the hide done in getOrderData.
        if(footView!=null)
            footView.setVisibility(View.VISIBLE);
        switch (type){
            case ALL:
                OrderListResponse orderResponse1=(OrderListResponse)request.getResponse();
                // On this list's first result, the footer is added before setAdapter, since older
                // ListView versions accept footers only before an adapter is set. Later results
                // replace the list contents in place, keeping the same adapter.
                if(adapter1==null){
                    adapter1=new OrderAdapter(this,orderResponse1.orderDataList);
                    // type matches the state index used for this list's requests, 0 here and 1 to
                    // 4 in the branches below.
                    adapter1.type=0;
                    orderList1.addFooterView(footView);
                    orderList1.setAdapter(adapter1);
                }else{
                    adapter1.getList().clear();
                    adapter1.getList().addAll(orderResponse1.orderDataList);
                    adapter1.notifyDataSetChanged();
                }

                // loadMoreSize holds the size of the last batch. addAutoLoadMore and its scroll
                // listener read it to decide whether another page exists.
                adapter1.loadMoreSize=orderResponse1.orderDataList.size();
                addAutoLoadMore(0, orderList1, orderResponse1.orderDataList,ALL_LOAD_MORE,adapter1);

                // The first ALL or WAIT_PAY result posts the first tick 100 ms later. timing stays
                // true afterwards, so refreshing either tab never starts a second loop.
                if(!timing){
                    handler.postDelayed(this,100);
                }
                timing=true;

                // Runs after adapter1 is filled; an empty page keeps the previous offset.
                updateTimeOffset(orderResponse1);
                break;
            case WAIT_PAY:
                OrderListResponse orderResponse2=(OrderListResponse)request.getResponse();
                if(adapter2==null){
                    adapter2=new OrderAdapter(this,orderResponse2.orderDataList);
                    adapter2.type=1;
                    orderList2.addFooterView(footView);
                    orderList2.setAdapter(adapter2);
                }else{
                    adapter2.getList().clear();
                    adapter2.getList().addAll(orderResponse2.orderDataList);
                    adapter2.notifyDataSetChanged();
                }

                adapter2.loadMoreSize=orderResponse2.orderDataList.size();
                addAutoLoadMore(1, orderList2, orderResponse2.orderDataList,WAIT_PAY_LOAD_MORE,adapter2);

                if(!timing){
                    handler.postDelayed(this,100);
                }
                timing=true;

                updateTimeOffset(orderResponse2);

                break;
            // This branch and the two after it neither start the countdown nor update time_offset,
            // which fits updateTime touching only adapter1 and adapter2.
            case WAIT_SEND:
                OrderListResponse orderResponse3=(OrderListResponse)request.getResponse();
                if(adapter3==null){
                    adapter3=new OrderAdapter(this,orderResponse3.orderDataList);
                    adapter3.type=2;
                    orderList3.addFooterView(footView);
                    orderList3.setAdapter(adapter3);
                }else{
                    adapter3.getList().clear();
                    adapter3.getList().addAll(orderResponse3.orderDataList);
                    adapter3.notifyDataSetChanged();
                }

                adapter3.loadMoreSize=orderResponse3.orderDataList.size();
                addAutoLoadMore(2, orderList3, orderResponse3.orderDataList,WAIT_SEND_LOAD_MORE,adapter3);

                break;
            case WAIT_GET_GOODS:
                OrderListResponse orderResponse4=(OrderListResponse)request.getResponse();
                if(adapter4==null){
                    adapter4=new OrderAdapter(this,orderResponse4.orderDataList);
                    adapter4.type=3;
                    orderList4.addFooterView(footView);
                    orderList4.setAdapter(adapter4);
                }else{
                    adapter4.getList().clear();
                    adapter4.getList().addAll(orderResponse4.orderDataList);
                    adapter4.notifyDataSetChanged();
                }

                adapter4.loadMoreSize=orderResponse4.orderDataList.size();
                addAutoLoadMore(3, orderList4, orderResponse4.orderDataList,WAIT_GET_GOODS_LOAD_MORE,adapter4);

                break;
            case WAIT_OVER:
                OrderListResponse orderResponse5=(OrderListResponse)request.getResponse();
                if(adapter5==null){
                    adapter5=new OrderAdapter(this,orderResponse5.orderDataList);
                    adapter5.type=4;
                    orderList5.addFooterView(footView);
                    orderList5.setAdapter(adapter5);
                }else{
                    adapter5.getList().clear();
                    adapter5.getList().addAll(orderResponse5.orderDataList);
                    adapter5.notifyDataSetChanged();
                }

                adapter5.loadMoreSize=orderResponse5.orderDataList.size();
                addAutoLoadMore(4, orderList5, orderResponse5.orderDataList,WAIT_OVER_LOAD_MORE,adapter5);

                break;
            // Load-more branches expect the adapter to exist. That holds because the scroll
            // listener that sends these types is installed only after a first-page result created
            // it. For example, pages of 10, 10 and 4 orders leave 24 rows and loadMoreSize 4,
            // which removes the footer and stops paging.
            case ALL_LOAD_MORE://全部
                OrderListResponse orderResponse6=(OrderListResponse)request.getResponse();
                adapter1.getList().addAll(orderResponse6.orderDataList);

                adapter1.notifyDataSetChanged();
                adapter1.loadMoreSize=orderResponse6.orderDataList.size();
                addAutoLoadMore(0,orderList1, orderResponse6.orderDataList,ALL_LOAD_MORE,adapter1);
                updateTimeOffset(orderResponse6);
                break;
            case WAIT_PAY_LOAD_MORE://待付款
                OrderListResponse orderResponse7=(OrderListResponse)request.getResponse();
                adapter2.getList().addAll(orderResponse7.orderDataList);
                adapter2.notifyDataSetChanged();
                adapter2.loadMoreSize=orderResponse7.orderDataList.size();
                addAutoLoadMore(1, orderList2, orderResponse7.orderDataList,WAIT_PAY_LOAD_MORE,adapter2);
                updateTimeOffset(orderResponse7);
                break;
            case WAIT_SEND_LOAD_MORE://待发货
                OrderListResponse orderResponse8=(OrderListResponse)request.getResponse();
                adapter3.getList().addAll(orderResponse8.orderDataList);
                adapter3.notifyDataSetChanged();
                adapter3.loadMoreSize=orderResponse8.orderDataList.size();
                addAutoLoadMore(2, orderList3, orderResponse8.orderDataList,WAIT_SEND_LOAD_MORE,adapter3);
                break;
            case WAIT_GET_GOODS_LOAD_MORE:
                OrderListResponse orderResponse9=(OrderListResponse)request.getResponse();
                adapter4.getList().addAll(orderResponse9.orderDataList);
                adapter4.notifyDataSetChanged();
                adapter4.loadMoreSize=orderResponse9.orderDataList.size();
                addAutoLoadMore(3, orderList4, orderResponse9.orderDataList,WAIT_GET_GOODS_LOAD_MORE,adapter4);
                break;
            case WAIT_OVER_LOAD_MORE:
                OrderListResponse orderResponse10=(OrderListResponse)request.getResponse();
                adapter5.getList().addAll(orderResponse10.orderDataList);
                adapter5.notifyDataSetChanged();
                adapter5.loadMoreSize=orderResponse10.orderDataList.size();
                addAutoLoadMore(4, orderList5, orderResponse10.orderDataList,WAIT_OVER_LOAD_MORE,adapter5);
                break;
        }
    }

    // Offset in seconds between the local clock and the server time of the first order
    private void updateTimeOffset(OrderListResponse response){
        // Only the first order's current_time is used, and it must parse as a long. Example: a
        // local clock of 5000 s and a current_time of 4900 give an offset of 100.
        if(response.orderDataList.size()>0){
            time_offset=System.currentTimeMillis()/1000-Long.parseLong(response.orderDataList.get(0).current_time);
        }
    }

    /**
     * Shows or removes the footer for listView and installs a new scroll listener that requests
     * the next page. The listener captures state and loadMoreType, so the next request goes to the
     * same list and returns to the matching load-more branch.
     */
    public void addAutoLoadMore(final int state,ListView listView, final List<OrderData> list, final int loadMoreType, final OrderAdapter adapter){
        if(listView!=null){
            // A batch of exactly 10 keeps paging on. Any other size, including 0, removes the
            // footer, and the listener below will then send no request.
            if (adapter.loadMoreSize == 10) {
                // Checking the footer count avoids adding the footer twice. A list that got its
                // footer in getResult already counts 1.
                if (listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(footView);
                    listView.setTag(footView);
                }
            } else {
                if (listView.getFooterViewsCount() > 0 && footView != null) {
                    listView.removeFooterView(footView);
                }
            }

            // setOnScrollListener replaces the listener from the previous call, so each list has
            // only one paging trigger.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // getCount includes the footer, so this holds once scrolling stops with the
                    // list's last position in view, which is the footer when one is attached.
                    // Example: 10 orders plus the footer give a count of 11, so the request fires
                    // when position 10 is the last visible.
                    if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && adapter != null && adapter.loadMoreSize == 10) {
                        getOrderData(state, adapter.getList().get(adapter.getList().size() - 1).dk, "2", loadMoreType);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backbtn:
                finish();
                break;
            case R.id.all_item:
                if(adapter1!=null){
                    adapter1.getList().clear();
                    adapter1.notifyDataSetChanged();
                }

                cursor1.setVisibility(View.VISIBLE);
                cursor2.setVisibility(View.INVISIBLE);
                cursor3.setVisibility(View.INVISIBLE);
                cursor4.setVisibility(View.INVISIBLE);
                cursor5.setVisibility(View.INVISIBLE);

                orderList1.setVisibility(View.VISIBLE);
                orderList2.setVisibility(View.GONE);
                orderList3.setVisibility(View.GONE);
                orderList4.setVisibility(View.GONE);
                orderList5.setVisibility(View.GONE);

                text1.setTextColor(okColor);
                text2.setTextColor(nookColor);
                text3.setTextColor(nookColor);
                text4.setTextColor(nookColor);
                text5.setTextColor(nookColor);


                getOrderData(0,"0","1",ALL);
                break;
            case R.id.list1_item:
                if(adapter2!=null){
                    adapter2.getList().clear();
                    adapter2.notifyDataSetChanged();
                }
                cursor1.setVisibility(View.INVISIBLE);
                cursor2.setVisibility(View.VISIBLE);
                cursor3.setVisibility(View.INVISIBLE);
                cursor4.setVisibility(View.INVISIBLE);
                cursor5.setVisibility(View.INVISIBLE);

                orderList1.setVisibility(View.GONE);
                orderList2.setVisibility(View.VISIBLE);
                orderList3.setVisibility(View.GONE);
                orderList4.setVisibility(View.GONE);
                orderList5.setVisibility(View.GONE);

                text1.setTextColor(nookColor);
                text2.setTextColor(okColor);
                text3.setTextColor(nookColor);
                text4.setTextColor(nookColor);
                text5.setTextColor(nookColor);


                getOrderData(1,"0","1",WAIT_PAY);
                break;
            case R.id.list2_item:
                if(adapter3!=null){
                    adapter3.getList().clear();
                    adapter3.notifyDataSetChanged();
                }

                cursor1.setVisibility(View.INVISIBLE);
                cursor2.setVisibility(View.INVISIBLE);
                cursor3.setVisibility(View.VISIBLE);
                cursor4.setVisibility(View.INVISIBLE);
                cursor5.setVisibility(View.INVISIBLE);

                orderList1.setVisibility(View.GONE);
                orderList2.setVisibility(View.GONE);
                orderList3.setVisibility(View.VISIBLE);
                orderList4.setVisibility(View.GONE);
                orderList5.setVisibility(View.GONE);

                text1.setTextColor(nookColor);
                text2.setTextColor(nookColor);
                text3.setTextColor(okColor);
                text4.setTextColor(nookColor);
                text5.setTextColor(nookColor);

                getOrderData(2,"0","1",WAIT_SEND);
                break;
            case R.id.list3_item:
                if(adapter4!=null){
                    adapter4.getList().clear();
                    adapter4.notifyDataSetChanged();
                }
                cursor1.setVisibility(View.INVISIBLE);
                cursor2.setVisibility(View.INVISIBLE);
                cursor3.setVisibility(View.INVISIBLE);
                cursor4.setVisibility(View.VISIBLE);
                cursor5.setVisibility(View.INVISIBLE);

                orderList1.setVisibility(View.GONE);
                orderList2.setVisibility(View.GONE);
                orderList3.setVisibility(View.GONE);
                orderList4.setVisibility(View.VISIBLE);
                orderList5.setVisibility(View.GONE);

                text1.setTextColor(nookColor);
                text2.setTextColor(nookColor);
                text3.setTextColor(nookColor);
                text4.setTextColor(okColor);
                text5.setTextColor(nookColor);

                getOrderData(3,"0","1",WAIT_GET_GOODS);
                break;
            case R.id.list4_item:
                if(adapter5!=null){
                    adapter5.getList().clear();
                    adapter5.notifyDataSetChanged();
                }

                cursor1.setVisibility(View.INVISIBLE);
                cursor2.setVisibility(View.INVISIBLE);
                cursor3.setVisibility(View.INVISIBLE);
                cursor4.setVisibility(View.INVISIBLE);
                cursor5.setVisibility(View.VISIBLE);

                orderList1.setVisibility(View.GONE);
                orderList2.setVisibility(View.GONE);
                orderList3.setVisibility(View.GONE);
                orderList4.setVisibility(View.GONE);
                orderList5.setVisibility(View.VISIBLE);

                text1.setTextColor(nookColor);
                text2.setTextColor(nookColor);
                text3.setTextColor(nookColor);
                text4.setTextColor(nookColor);
                text5.setTextColor(okColor);

                getOrderData(4,"0","1",WAIT_OVER);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1000:
                dialog=new MyProgressDialog(this,getString(R.string.loading));
                dialog.show();
                OrderListAction action=new OrderListAction(1,"0","1",userInfo.token);
                OrderListResponse response=new OrderListResponse();
                Request request=new Request(action,response,WAIT_PAY);
                netManager.excute(request,this,this);
                if(footView!=null)
                    footView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(this);
        handler.removeMessages(UPDATE_TIME);
    }

    /**
     * Message id sent by run and received by handler.
     */
    public final static int UPDATE_TIME=99;

    @Override
    public void run() {
        handler.sendEmptyMessage(UPDATE_TIME);
    }

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that creates the
     * activity, and handleMessage runs on that thread.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Clearing pending runs before reposting keeps a single tick chain. The cycle is
            // postDelayed 100 ms, then run, message, updateTime and postDelayed 1000 ms, repeating
            // each second. Any message reaching this handler triggers the same cycle.
            handler.removeCallbacks(OrderActivity.this);
            updateTime();
            handler.postDelayed(OrderActivity.this,1000);
        }
    };

    /**
     * Rewrites the time text of every order in adapter2 and adapter1 from expire_time, which must
     * parse as a long, then refreshes both lists. The current server time is estimated as local
     * seconds minus time_offset. Example: offset 100, local 5110 s and expire_time 5060 give 5060
     * - 5010 = 50 seconds left. A result below 1 takes the fixed expired label instead of the
     * DateUtil.getExpireTime text.
     */
    private void updateTime(){
        if(adapter2!=null){
            for(int i=0;i<adapter2.getCount();i++){
                long time_left=Long.parseLong(adapter2.getList().get(i).expire_time)-(System.currentTimeMillis()/1000-time_offset);
                String timeStr="";
                if(time_left<1)
                    timeStr="已过期";
                else
                    timeStr="剩余"+ DateUtil.getExpireTime(time_left);
                adapter2.getList().get(i).time=timeStr;
            }
            adapter2.notifyDataSetChanged();
        }
        if(adapter1!=null){
            for(int i=0;i<adapter1.getCount();i++){
                long time_left=Long.parseLong(adapter1.getList().get(i).expire_time)-(System.currentTimeMillis()/1000-time_offset);
                String timeStr="";
                if(time_left<1)
                    timeStr="已过期";
                else
                    timeStr="剩余"+ DateUtil.getExpireTime(time_left);
                adapter1.getList().get(i).time=timeStr;
            }
            adapter1.notifyDataSetChanged();
        }
    }

}
