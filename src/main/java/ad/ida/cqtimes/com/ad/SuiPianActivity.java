/*
 * Shows jiangpin items fetched for the stored user in a grid, with a detail panel for the selected
 * item and two ItemView tabs that switch between the jiangpin and suipian containers. onCreate
 * binds the views, builds the tabs and sends the request. getResult installs the adapter and
 * selects the first item. Grid taps mark one item selected and refill the detail panel through
 * setData. Tab taps and grid taps go to two separate onItemClick overloads.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.JiangpinAction;
import ad.ida.cqtimes.com.ad.adapter.JiangPinAdapter;
import ad.ida.cqtimes.com.ad.data.JiangpinData;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.JiangpinResponse;
import ad.ida.cqtimes.com.ad.view.ItemView;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvozo.network.Request;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SuiPianActivity extends BaseActivity  implements ItemView.ItemViewClickListener ,View.OnClickListener ,AdapterView.OnItemClickListener{
    @Bind(R.id.jiangpin_container)
    View jiangpinContainer;
    @Bind(R.id.jiangpin_suipian_container)
    View suipianContainer;

    @Bind(R.id.p_gridview)
    GridView pGridView;
    @Bind(R.id.img)
    ImageView detailImageView;
    @Bind(R.id.name)
    TextView nameTextView;
    @Bind(R.id.title)
    TextView titleTextView;
    @Bind(R.id.qty)
    TextView qtyTextView;
    @Bind(R.id.noti)
    TextView notiTextView;
    @Bind(R.id.merchant_title)
    TextView merchantTitleTextView;


    ItemView jiangpinItem;
    ItemView suiPianItem;
    /**
     * Position in this list is the index kept in currentIndex: 0 is jiangpinItem, 1 is
     * suiPianItem.
     */
    List<ItemView> items = new ArrayList<>();
    /**
     * Starts at 0, matching the jiangpin container as the tab shown at first.
     */
    public int currentIndex = 0;
    UserInfo userInfo;
    JiangPinAdapter jAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_present);
        ButterKnife.bind(this);
        findViewById(R.id.backbtn).setOnClickListener(this);

        userInfo = UserInfo.getUserInfo(app.getDB());

        jiangpinItem = new ItemView((LinearLayout) findViewById(R.id.ad_item));
        suiPianItem = new ItemView((LinearLayout) findViewById(R.id.product_item));

        items.add(jiangpinItem);
        items.add(suiPianItem);

        jiangpinItem.itemClickListener = this;
        suiPianItem.itemClickListener = this;

        getJiangPin();

        setSystemBarTintManager();
        setTopContainerHeight();
    }
    private void getJiangPin(){
        // Reads userInfo.token, so this screen expects a stored UserInfo when it opens.
        JiangpinAction action=new JiangpinAction(userInfo.token);
        JiangpinResponse response = new JiangpinResponse();
        Request request = new Request(action,response, Const.GET_PRESENT_ACTION);
        netManager.excute(request,this,this);
        showProgressDialog("正在获取数据请稍等");
    }

    @Override
    public void getResult(Request request) {
        super.getResult(request);
        int type=request.getType();
        switch (type){
            case Const.GET_PRESENT_ACTION:
                JiangpinResponse response=(JiangpinResponse)request.getResponse();

                jAdapter=new JiangPinAdapter(response.dataList,this);
                pGridView.setAdapter(jAdapter);
                pGridView.setOnItemClickListener(this);
                // With at least one item, the first is selected and shown through the same path as
                // a tap; the grid handler reads only position, so null parent and view are
                // accepted.
                if(response.dataList.size()>0){
                    onItemClick(null,null,0,0);
                }
                break;
        }
    }
    @Override
    public void onItemClick(ItemView iv) {
        // Unselects every tab except the tapped one, whose position becomes clickIndex; e.g. with
        // currentIndex 0, a tap on suiPianItem gives 1, hiding the jiangpin container and showing
        // the suipian one, while a tap on the current tab changes nothing.
        int clickIndex = 0;
        for (int i = 0; i < items.size(); i++) {
            ItemView v = items.get(i);
            if (v != iv) {
                v.unSelect();
            } else {
                clickIndex = i;
            }
        }
        if (clickIndex != currentIndex) {
            currentIndex = clickIndex;
            if (currentIndex == 0) {
                jiangpinContainer.setVisibility(View.VISIBLE);
                suipianContainer.setVisibility(View.GONE);
            } else {
                jiangpinContainer.setVisibility(View.GONE);
                suipianContainer.setVisibility(View.VISIBLE);
            }

        }
    }
    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
            case R.id.backbtn:
                finish();
                break;
        }
    }

    /**
     * Fills the detail panel; the name and title views both show data.title, and qty is wrapped in
     * fixed text.
     */
    public void setData(JiangpinData data){
        ImageLoader.getInstance().displayImage(data.img, detailImageView, options);
        nameTextView.setText(data.title);
        titleTextView.setText(data.title);
        qtyTextView.setText("拥有"+data.qty+"件");
        notiTextView.setText(data.note);
        // Html.fromHtml renders merchant_title between two fixed phrases, each part in its own
        // font color.
        merchantTitleTextView.setText(Html.fromHtml("<font color=\"#999999\">该兑换商品由</font><font color=\"#dd4d4e\">"+data.merchant_title+"</font><font color=\"#999999\">提供</font>"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks only the row at position as selected, e.g. position 2 in a list of 5 sets items 0,
        // 1, 3 and 4 to false; the adapter is refreshed before the detail panel is filled.
        for(int i=0;i<jAdapter.dList.size();i++){
            if(i==position){
                jAdapter.dList.get(i).isSelect=true;
            }
            else{
                jAdapter.dList.get(i).isSelect=false;
            }
        }
        jAdapter.notifyDataSetChanged();
        setData(jAdapter.dList.get(position));
    }
}
