/*
 * Shows a ranking screen: a rotating banner of recent exchanges sits above a paged list of
 * PeopleData, and the list is chosen by a top tab (index) and a period tab (bottomindex). Both
 * network requests go out through netManager with this activity as callback, and getResult sends
 * each reply to the right code by its request type. Ranking pages are appended to an in-memory
 * list for each "key_type" pair in peopleMap and also written to the database, whose stored rows
 * fill the adapter on first load. The banner advances every CHANGE_TIME milliseconds through a
 * loop of postDelayed, run, sendEmptyMessage and handleMessage, and onDestroy stops that loop.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.ExchangeNewsAction;
import ad.ida.cqtimes.com.ad.action.RankingAction;
import ad.ida.cqtimes.com.ad.adapter.PeopleAdapter;
import ad.ida.cqtimes.com.ad.data.PeopleData;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.ExchangeNewsResponse;
import ad.ida.cqtimes.com.ad.response.RankingResponse;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvozo.network.Request;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener for every button wired in onCreate, and its own Runnable
 * for the banner timer.
 */
public class ScoreActivity extends BaseActivity implements View.OnClickListener, Runnable {
    /**
     * Delay in milliseconds between banner items, used both when an item is shown and when
     * handleMessage reschedules.
     */
    public static final int CHANGE_TIME = 5000;
    /**
     * Tells this screen's handler loop that the screen has gone. It is set false in onCreate and
     * true in onDestroy, and handleMessage stops rescheduling once it is true.
     */
    public boolean isOver = true;
    @Bind(R.id.people_list)
    public ListView listView;
    @Bind(R.id.user_exchangeview)
    public TextView topUserTextView;
    @Bind(R.id.user_exchange_image)
    public ImageView topImageView;//兑换商品图片
    @Bind(R.id.exchange_product_title)
    public TextView goodsTitle;
    @Bind(R.id.exchange_product_price)
    public TextView topPriceTextView;

    @Bind(R.id.tab1)
    public TextView tab1;
    @Bind(R.id.tab2)
    public TextView tab2;
    @Bind(R.id.tab3)
    public TextView tab3;

    @Bind(R.id.benzhou)
    public View bottom1;
    @Bind(R.id.benyue)
    public View bottom2;
    @Bind(R.id.suoyou)
    public View bottom3;

    @Bind(R.id.benzhou_item)
    public TextView benzhouTextView;
    @Bind(R.id.benzhou_cursor)
    public View benzhouCursor;
    @Bind(R.id.benyue_item)
    public TextView benyueTextView;
    @Bind(R.id.benyue_cursor)
    public View benyueCursor;
    @Bind(R.id.suoyou_item)
    public TextView suoYouTextView;
    @Bind(R.id.suoyou_cursor)
    public View suoYouCursor;
    @Bind(R.id.exchange_news_container)
    public LinearLayout exchangeNewsContainer;

    /**
     * Ranking keys sent for top tabs 0, 1 and 2, as getKey maps them; they also form the first
     * half of every peopleMap key.
     */
    public static final String IAD_ICON_TYPE = "10";
    public static final String IAD_EXCHANGE_TYPE = "20";
    public static final String IAD_SUIPIAN_TYPE = "30";
    PeopleAdapter adapter;
    /**
     * index is the selected top tab and bottomindex the selected period tab, each from 0 to 2;
     * together they pick the list shown. exchangeNewsIndex is the banner's position in
     * exchangeNewsList.
     */
    public int index = 0;
    public int exchangeNewsIndex = 0;
    public int bottomindex = 0;
    List<ExchangeNewsResponse.ExchangeNews> exchangeNewsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        isOver = false;
        // The bound fields are null until this call, and the listener setup below relies on them.
        ButterKnife.bind(this);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        bottom1.setOnClickListener(this);
        bottom2.setOnClickListener(this);
        bottom3.setOnClickListener(this);
        exchangeNewsContainer.setOnClickListener(this);
        findViewById(R.id.backbtn).setOnClickListener(this);
        getExchangeData();
        // footView must be inflated before getRankData, which hands it to the ListView when the
        // adapter is first created; swapping these two lines would dereference null.
        footView = LayoutInflater.from(this).inflate(R.layout.people_item_bottom, null);
        // Starts on top tab 0 with period "week" and a first page (cursor 1, dk "0"), matching the
        // default index and bottomindex of 0.
        getRankData(IAD_ICON_TYPE, "week", 1, "0");
        setSystemBarTintManager();
        setTopContainerHeight();
    }

    /**
     * Requests the recent-exchange news with the stored user's token; the reply reaches getResult
     * under GET_SCORE_TOP_ACTION.
     */
    private void getExchangeData() {
        ExchangeNewsAction action = new ExchangeNewsAction(UserInfo.getUserInfo(app.getDB()).token);
        ExchangeNewsResponse response = new ExchangeNewsResponse();
        Request request = new Request(action, response, Const.GET_SCORE_TOP_ACTION);
        netManager.excute(request, this, this);
    }

    /**
     * Maps period tab 0, 1 and 2 to "week", "month" and "total"; any other value yields null.
     */
    public String getType(int bottom) {
        String type = null;
        switch (bottom) {
            case 0: {
                type = "week";
                break;
            }
            case 1: {
                type = "month";
                break;
            }
            case 2: {
                type = "total";
                break;
            }

        }
        return type;
    }

    /**
     * Maps top tab 0, 1 and 2 to "10", "20" and "30"; any other value yields null, which string
     * concatenation would turn into a peopleMap key such as "null_week".
     */
    public String getKey(int topIndex) {
        String key = null;
        switch (topIndex) {
            case 0: {
                key = IAD_ICON_TYPE;
                break;
            }
            case 1: {
                key = IAD_EXCHANGE_TYPE;
                break;
            }
            case 2: {
                key = IAD_SUIPIAN_TYPE;
                break;
            }
        }
        return key;
    }

    boolean isFirstShowTop = true;
    /**
     * Footer row shared by the list. Once it is attached, listView's tag points to it, and later
     * code checks that tag before showing or hiding the footer.
     */
    View footView;

    /**
     * Requests one ranking page for key and type. Cursor 1 marks a first page, which getResult
     * treats as a refresh; the footer instead passes 2 with the dk of the last listed row. On the
     * first call only, it also builds the adapter from rows already stored for type and key, so
     * cached rankings appear while the request is running.
     */
    private void getRankData(String key, String type, int cursor, String dk) {
        List<PeopleData> pList = PeopleData.all(app.getDB(), type, key);
        if (adapter == null) {
            adapter = new PeopleAdapter(pList, this);
            final TextView moreTextView = (TextView) footView.findViewById(R.id.text);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String dk = "0";
                    // An empty list sends dk "0", the same value used for a first page.
                    if (adapter.getList().size() != 0) {
                        dk = adapter.getList().get(adapter.getList().size() - 1).dk;
                    }
                    getRankData(getKey(index), getType(bottomindex), 2, dk);
                    moreTextView.setText(getResources().getString(R.string.loading));
                }
            });
            // The footer is added before setAdapter, an order older ListView versions require. The
            // tag records the footer for clickEnd and getResult.
            listView.addFooterView(footView);
            listView.setTag(footView);
            listView.setAdapter(adapter);

        }

        showProgressDialog(getResources().getString(R.string.loading_data));
        UserInfo userInfo = UserInfo.getUserInfo(app.getDB());
        RankingAction action = new RankingAction(userInfo.token, key, type, cursor, dk);
        RankingResponse response = new RankingResponse();
        // key, type and cursor travel on the response object, so getResult can tell which tab pair
        // and page a reply belongs to even if the user has switched tabs since.
        response.key = key;
        response.type = type;
        response.cursor = cursor;
        Request req = new Request(action, response, Const.GET_RANKING_ACTION);
        netManager.excute(req, this, this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        isOver = true;
        handler.removeCallbacks(this);
        handler.removeMessages(0);
        if (exchangeNewsList != null) {
            exchangeNewsList.clear();
            exchangeNewsList = null;
        }
    }

    @Override
    public void getResult(Request request) {
        super.getResult(request);
        int type = request.getType();
        switch (type) {
            case Const.GET_SCORE_TOP_ACTION: {
                // Keeps the news list; setExchangeNews then shows the item at exchangeNewsIndex
                // and starts the rotation.
                ExchangeNewsResponse response = (ExchangeNewsResponse) request.getResponse();
                exchangeNewsList = response.exchangeNewsList;
                setExchangeNews();
                break;
            }
            case Const.GET_RANKING_ACTION: {
                RankingResponse response = (RankingResponse) request.getResponse();
                // Every ranking reply resets the footer text, which the footer click had changed
                // to the loading message.
                TextView moreTextView = (TextView) footView.findViewById(R.id.text);
                moreTextView.setText(getResources().getString(R.string.load_more));
                // A first-page reply deletes the stored rows for this key and type before the new
                // rows are inserted below, so the database holds only rows received since that
                // refresh.
                if (response.cursor == 1) {
                    PeopleData.dropAll(app.getDB(), response.key, response.type);
                }

                // For example, key "20" with type "month" gives "20_month"; new rows are appended
                // to that entry's list.
                String mapKey = response.key + "_" + response.type;
                List<PeopleData> list;
                if (peopleMap.containsKey(mapKey)) {
                    list = peopleMap.get(mapKey);
                } else {
                    list = new ArrayList<>();
                    peopleMap.put(mapKey, list);
                }
                list.addAll(response.pList);
                // The adapter is pointed at this reply's list even if another tab is now selected;
                // the check further down restores the right list.
                adapter.setList(list);
                // Rows are inserted inside one transaction, which is committed only after the
                // footer has been updated.
                app.getDB().beginTransaction();
                for (int i = 0; i < response.pList.size(); i++) {
                    PeopleData pData = response.pList.get(i);
                    PeopleData.create(pData, app.getDB());
                }

                // Pages are taken to hold 10 rows: a reply of exactly 10 keeps the footer for
                // another page, and any other count, such as 7 or 0, hides it.
                if (response.pList.size() != 10) {
                    Object tagView = listView.getTag();
                    if (tagView != null) {
                        footView.setVisibility(View.GONE);
                    }
                } else {
                    Object tagView = listView.getTag();
                    if (tagView != null) {
                        footView.setVisibility(View.VISIBLE);
                    }
                }
                app.getDB().setTransactionSuccess();
                app.getDB().endTransaction();
                // A reply for a tab left since shows the current tab's list again.
                if (!mapKey.equals(getKey(index) + "_" + getType(bottomindex))) {
                    clickEnd();
                }
                break;
            }
        }
    }

    public void setExchangeNews() {
        // With an empty list nothing is shown and no timer is posted, so the rotation never
        // starts.
        if (exchangeNewsList.size() > 0) {
            ExchangeNewsResponse.ExchangeNews news = exchangeNewsList.get(exchangeNewsIndex);
            String html = "<font color=\"#999999\">" + getResources().getString(R.string.user) + " </font><font color=\"#dd4d4e\">" + "\"" + news.user_name + "\"" + "</font><font color=\"#999999\"> " + news.exchange_time + getResources().getString(R.string.exchanged) + "</font>";
            topUserTextView.setText(Html.fromHtml(html));
            // Banner images are cached on disk only, not in memory.
            DisplayImageOptions opts = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build();
            ImageLoader.getInstance().displayImage(news.image_url, topImageView, opts);
            goodsTitle.setText(news.good_name);
            String priceHtml = "<font color=\"#999999\">" + getResources().getString(R.string.idacoin) + ":</font><font color=\"#dd4d4e\">" + news.price + "</font>";
            topPriceTextView.setText(Html.fromHtml(priceHtml));
            // Schedules run for the next banner item; handleMessage then replaces this post with
            // its own, so only one stays queued.
            handler.postDelayed(this, CHANGE_TIME);
            // Each of the four views gets its own Animation instance loaded from pop_in.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_in);
            topUserTextView.startAnimation(animation);

            Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.pop_in);
            topPriceTextView.startAnimation(animation1);

            Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.pop_in);
            topImageView.startAnimation(animation2);

            Animation animation3 = AnimationUtils.loadAnimation(this, R.anim.pop_in);
            goodsTitle.startAnimation(animation3);
        }
    }

    /**
     * Formats the banner the same way as setExchangeNews, but from a separate user and goods pair,
     * and starts no animation and no timer.
     */
    public void setTopData(ExchangeNewsResponse.UInfo uInfo, ExchangeNewsResponse.Goods goods) {
        String html = "<font color=\"#999999\">" + getResources().getString(R.string.user) + " </font><font color=\"#dd4d4e\">" + "\"" + uInfo.name + "\"" + "</font><font color=\"#999999\"> " + uInfo.time + getResources().getString(R.string.exchanged) + "</font>";
        topUserTextView.setText(Html.fromHtml(html));
        DisplayImageOptions opts = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(goods.img_url, topImageView, opts);
        goodsTitle.setText(goods.name);
        String priceHtml = "<font color=\"#999999\">" + getResources().getString(R.string.idacoin) + ":</font><font color=\"#dd4d4e\">" + goods.price + "</font>";
        topPriceTextView.setText(Html.fromHtml(priceHtml));

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.exchange_news_container: {
                // the news list may not be loaded yet
                if (exchangeNewsList != null && exchangeNewsList.size() > 0) {
                    Intent intent = new Intent(this, ProductDetailWebActivity.class);
                    // Opens the detail screen with the id of the item currently shown;
                    // Integer.parseInt throws NumberFormatException if that id is not a decimal
                    // integer.
                    intent.putExtra("id", Integer.parseInt(exchangeNewsList.get(exchangeNewsIndex).id));
                    intent.putExtra("url", exchangeNewsList.get(exchangeNewsIndex).jump_url);
                    startActivity(intent);
                }
                break;
            }
            case R.id.backbtn: {
                finish();
                break;
            }
            // Tapping the tab that is already selected returns early with no refresh. Switching
            // tabs also resets the period to 0 ("week") before restyling all three tabs.
            case R.id.tab1: {
                if (index == 0) {
                    return;
                }
                index = 0;
                bottomindex = 0;
                tab1.setTextColor(Color.WHITE);
                tab2.setTextColor(getResources().getColor(R.color.red));
                tab3.setTextColor(getResources().getColor(R.color.red));
                tab1.setBackgroundResource(R.drawable.red_left);
                tab2.setBackgroundResource(R.drawable.empty_right);
                tab3.setBackgroundResource(R.drawable.empty_right);
            }
            break;
            case R.id.tab2: {
                if (index == 1) {
                    return;
                }
                index = 1;
                bottomindex = 0;
                tab1.setTextColor(getResources().getColor(R.color.red));
                tab2.setTextColor(Color.WHITE);
                tab3.setTextColor(getResources().getColor(R.color.red));
                tab1.setBackgroundResource(R.drawable.empty_left);
                tab2.setBackgroundResource(R.drawable.red_right);
                tab3.setBackgroundResource(R.drawable.empty_right);

            }
            break;
            case R.id.tab3: {
                if (index == 2) {
                    return;
                }
                index = 2;
                bottomindex = 0;
                tab1.setTextColor(getResources().getColor(R.color.red));
                tab2.setTextColor(getResources().getColor(R.color.red));
                tab3.setTextColor(Color.WHITE);
                tab1.setBackgroundResource(R.drawable.empty_left);
                tab2.setBackgroundResource(R.drawable.empty_right);
                tab3.setBackgroundResource(R.drawable.red_right);
            }
            break;
            // The period buttons only change bottomindex; the shared tail below restyles the tabs
            // and reloads the list.
            case R.id.benzhou: {
                if (bottomindex == 0) {
                    return;
                }
                bottomindex = 0;
                break;
            }
            case R.id.benyue: {
                if (bottomindex == 1) {
                    return;
                }
                bottomindex = 1;
                break;
            }
            case R.id.suoyou: {
                if (bottomindex == 2) {
                    return;
                }
                bottomindex = 2;
                break;
            }
        }
        // Every case that breaks rather than returns, including back and the banner, reaches these
        // two calls.
        updateBottom();
        clickEnd();
    }

    /**
     * Highlights the label and shows the cursor of the selected period, and dims the other two; a
     * bottomindex outside 0 to 2 changes nothing.
     */
    private void updateBottom() {
        switch (bottomindex) {
            case 0: {
                benzhouTextView.setTextColor(getResources().getColor(R.color.mine_icon_color));
                benyueTextView.setTextColor(getResources().getColor(R.color.money_color));
                suoYouTextView.setTextColor(getResources().getColor(R.color.money_color));
                benzhouCursor.setVisibility(View.VISIBLE);
                benyueCursor.setVisibility(View.GONE);
                suoYouCursor.setVisibility(View.GONE);
                break;
            }
            case 1: {
                benzhouTextView.setTextColor(getResources().getColor(R.color.money_color));
                benyueTextView.setTextColor(getResources().getColor(R.color.mine_icon_color));
                suoYouTextView.setTextColor(getResources().getColor(R.color.money_color));
                benzhouCursor.setVisibility(View.GONE);
                benyueCursor.setVisibility(View.VISIBLE);
                suoYouCursor.setVisibility(View.GONE);
                break;
            }
            case 2: {
                benzhouTextView.setTextColor(getResources().getColor(R.color.money_color));
                benyueTextView.setTextColor(getResources().getColor(R.color.money_color));
                suoYouTextView.setTextColor(getResources().getColor(R.color.mine_icon_color));
                benzhouCursor.setVisibility(View.GONE);
                benyueCursor.setVisibility(View.GONE);
                suoYouCursor.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Created on the main thread, so its messages run there. Each message advances the banner and
     * wraps at the end: with 3 items the index goes 0, 1, 2, 0.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isOver) {
                // A null list, before the news reply arrives or after onDestroy, skips the advance
                // but still keeps the loop scheduled while isOver is false.
                if (exchangeNewsList != null) {
                    if (exchangeNewsIndex == exchangeNewsList.size() - 1) {
                        exchangeNewsIndex = 0;
                    } else {
                        exchangeNewsIndex += 1;
                    }
                    setExchangeNews();
                }
                // setExchangeNews has just posted this runnable; removing it and posting again
                // leaves exactly one pending.
                handler.removeCallbacks(ScoreActivity.this);
                handler.postDelayed(ScoreActivity.this, CHANGE_TIME);
            }
        }
    };
    /**
     * Cache of ranking lists keyed "key_type", kept for the life of the activity and grown page by
     * page in getResult.
     */
    Map<String, List<PeopleData>> peopleMap = new HashMap<>();

    /**
     * Shows the list for the current tab pair from peopleMap, or requests its first page when none
     * is cached, then sets the footer and scrolls back to the top.
     */
    private void clickEnd() {
        String key = getKey(index);
        String type = getType(bottomindex);
        String mapKey = key + "_" + type;
        List<PeopleData> list = null;
        if (peopleMap.containsKey(mapKey)) {
            list = peopleMap.get(mapKey);
            adapter.setList(list);
        } else {
            getRankData(key, type, 1, "0");
        }
        // A cached list whose size is a multiple of 10, such as 20, may have another page, so the
        // footer is shown; a size of 23 hides it. An empty cached list also shows it. While a
        // first page is being fetched the list is null, so the footer stays hidden until getResult
        // decides.
        if (list != null && list.size() % 10 == 0) {
            Object tagView = listView.getTag();
            if (tagView != null) {
                View footView = (View) tagView;
                footView.setVisibility(View.VISIBLE);
            }
        } else {
            Object tagView = listView.getTag();
            if (tagView != null) {
                View footView = (View) tagView;
                footView.setVisibility(View.GONE);
            }
        }
        listView.scrollTo(0, 0);
    }


    /**
     * Triggered by the handler's postDelayed; it only sends message 0, which handleMessage turns
     * into the next banner step and which onDestroy removes.
     */
    @Override
    public void run() {
        handler.sendEmptyMessage(0);
    }
}
