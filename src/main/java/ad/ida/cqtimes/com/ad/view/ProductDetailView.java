/*
 * Shows a bottom sheet over a translucent backdrop where the user picks an exchange method and a
 * quantity for one product, then goes on to order confirmation. setData sends a detail request
 * with this view as observer, and getResult passes the response to setShowData, which fills the
 * panel and builds one tappable item per buy type. The item listener stores the chosen buy type in
 * buyType, and the plus and minus buttons move quantity, stopping at stock and at 0. Confirm
 * checks stock, buy types, the choice and the quantity before it shows an address dialog or starts
 * ConfirmOrderActivity. Tapping the backdrop or cancel removes the view from its parent.
 */
package ad.ida.cqtimes.com.ad.view;

import ad.ida.cqtimes.com.ad.AddressManagerActivity;
import ad.ida.cqtimes.com.ad.ConfirmOrderActivity;
import ad.ida.cqtimes.com.ad.R;
import ad.ida.cqtimes.com.ad.action.ProductDetailAction;
import ad.ida.cqtimes.com.ad.data.ProductDetailData;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.ProductDetailResponse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvozo.network.NetManager;
import com.dalvozo.network.NetObserver;
import com.dalvozo.network.Request;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailView extends LinearLayout implements View.OnClickListener,NetObserver{

    /**
     * Blank spacer above the panel; with weight 1 it takes the remaining height, and onClick
     * treats a tap on it like cancel.
     */
    View view;
    View productDetail;
    TextView exchangeNumberTextView;
    /**
     * Starts at 1 to match the "1" that init shows; minus can take it to 0, which confirm rejects.
     */
    int quantity=1;
    ProductDetailData pData;
    /**
     * Copied from the response in setShowData; it stays 0 until then.
     */
    int stock;
    Bitmap bitmap;
    /**
     * Used to start AddressManagerActivity and ConfirmOrderActivity; only the one-argument
     * constructor assigns it.
     */
    Activity activity;
    /**
     * Null until a buy-type item is tapped; confirm refuses to go on while it is null.
     */
    ProductDetailData.BuyTypeList buyType;
    /**
     * Every buy-type item that setShowData adds, kept so the click listener can clear the other
     * items.
     */
    private List<View> buttonList=new ArrayList<>();
    /**
     * Stores the tapped item's BuyTypeList tag as the choice. It then hides the second child of
     * every item that has exactly two children and shows the second child of the tapped one, so
     * the shown child follows the latest tap. Items must be RelativeLayouts or the casts fail.
     */
    public View.OnClickListener buttonClickListener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            buyType= (ProductDetailData.BuyTypeList) v.getTag();
            for(int i=0;i<buttonList.size();i++){
                RelativeLayout view= (RelativeLayout) buttonList.get(i);
                if(view.getChildCount()==2)
                view.getChildAt(1).setVisibility(INVISIBLE);
            }
            RelativeLayout parent= (RelativeLayout) v;
            if(parent.getChildCount()>=2)
            parent.getChildAt(1).setVisibility(VISIBLE);

        }
    };

    /**
     * Inflation path: runs the shared setup but leaves activity unassigned.
     */
    public ProductDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    /**
     * The context must be an Activity, because it is cast and kept for launching screens on
     * confirm.
     */
    public ProductDetailView(Context context){
        super(context);
        activity=(Activity)context;
        init();
    }

    /**
     * Builds the layout in order: the weighted spacer first, then the inflated panel. This puts
     * the panel at the bottom at its wrap-content height while the spacer takes the rest. The
     * plus, minus, confirm and cancel buttons are wired before the panel is added.
     */
    private void init(){
        bitmap= BitmapFactory.decodeResource(getContext().getResources(),R.drawable.selected_icon);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.argb(100,191,191,191));
        LayoutParams lp;
        view=new View(getContext());
        view.setOnClickListener(this);
        lp=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        lp.weight=1;
        addView(view,lp);
        lp=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        productDetail=LayoutInflater.from(getContext()).inflate(R.layout.product_detail,null);
        productDetail.findViewById(R.id.jia).setOnClickListener(this);
        productDetail.findViewById(R.id.jian).setOnClickListener(this);
        exchangeNumberTextView=(TextView)productDetail.findViewById(R.id.exchange_number);
        exchangeNumberTextView.setText("1");
        productDetail.findViewById(R.id.confirm_btn).setOnClickListener(this);
        // The pop_in animation is set to 500 ms and started on the panel as it is attached.
        Animation animation= AnimationUtils.loadAnimation(getContext(), R.anim.pop_in);
        animation.setDuration(500);
        productDetail.setAnimation(animation);
        animation.start();
        productDetail.findViewById(R.id.cancel_btn).setOnClickListener(this);
        addView(productDetail,lp);
    }
    /**
     * Recycles the bitmap decoded in init unless close has already done so.
     */
    public void onDestroy(){
        if(!bitmap.isRecycled()){
            bitmap.recycle();
        }
    }
    /**
     * The request runs through netManager, and the panel stays empty until getResult is called on
     * this view as observer.
     */
    public void setData(NetManager netManager,String goodsId,String token){
        ProductDetailAction action=new ProductDetailAction(goodsId,token);
        ProductDetailResponse response=new ProductDetailResponse();
        // PRODUCT_DETAIL_ACTION is the request type that getResult switches on.
        Request request=new Request(action,response,Const.PRODUCT_DETAIL_ACTION);
        netManager.excute(request,this,getContext());

    }
    /**
     * Only the detail request type is handled; any other type is ignored.
     */
    @Override
    public void getResult(Request r) {
        switch (r.getType()){
            case Const.PRODUCT_DETAIL_ACTION:
                ProductDetailResponse response=(ProductDetailResponse)r.getResponse();
                setShowData(response.data);
                break;
        }
    }
    /**
     * Keeps data for confirm and shows the title, points and cover. It then appends one
     * exchange_type_item per buy type to the container, tags each item with its BuyTypeList and
     * registers it in buttonList. The cover is cached on disk but not in memory.
     */
    public void setShowData(ProductDetailData data){
        pData=data;
        stock=data.stock;
        TextView title=(TextView)productDetail.findViewById(R.id.product_title);
        TextView idaIcon=(TextView)productDetail.findViewById(R.id.ida_icon);
        idaIcon.setText(Html.fromHtml("<font color=\"#999999\">金币: </font><font color=\"#dd4d4e\">"+data.point+"</font>"));
        ImageView cover=(ImageView)productDetail.findViewById(R.id.product_cover);
        LinearLayout tvContainer=(LinearLayout)productDetail.findViewById(R.id.exchangeway_container);
        title.setText(data.goods_title);
        idaIcon.setText(data.point);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(data.img,cover,options);
        for(int i = 0; i< data.buy_type_list.size(); i++){
            ProductDetailData.BuyTypeList buyTypeItem= data.buy_type_list.get(i);
            View view=LayoutInflater.from(getContext()).inflate(R.layout.exchange_type_item,null);
            TextView item_tv= (TextView)view.findViewById(R.id.tv);
            item_tv.setText(buyTypeItem.title);
            view.setTag(buyTypeItem);
            view.setOnClickListener(buttonClickListener);
            tvContainer.addView(view);
            buttonList.add(view);
        }
    }
    public void rePost(Request r){

    }
    public void notifyError(int r_type,int errorCode,String errorString){

    }
    /**
     * The parent must be a LinearLayout. After removal the bitmap is recycled, so the isRecycled
     * check in onDestroy then skips it.
     */
    public void close(){
        LinearLayout parent=(LinearLayout)getParent();
        parent.removeView(this);
        bitmap.recycle();
    }

    @Override
    public void onClick(View v) {
        // A tap on the spacer above the panel or on cancel dismisses the whole view.
        if(view==v||v.getId()==R.id.cancel_btn){
            close();
        }else {
            Intent intent;
            switch (v.getId()){
                // Stops at 0: from 1, one tap shows 0, and a further tap returns with no change.
                case R.id.jian:
                    if(quantity==0){
                        return ;
                    }
                    quantity--;
                    exchangeNumberTextView.setText(""+quantity);
                    break;
                // Example with stock 3: taps take quantity from 1 to 2 to 3, and the next tap
                // returns because quantity equals stock.
                case R.id.jia:
                    // When stock is 0, quantity starts at 1 and never equals 0, so jia is not
                    // capped. Confirm then rejects on stock first.
                    if(quantity==stock){
                        return ;
                    }
                    quantity++;
                    exchangeNumberTextView.setText(""+quantity);
                    break;
                // The checks run in a fixed order. No stock or no buy types shows a toast and then
                // closes the view, while a missing choice or a zero quantity only shows a toast
                // and keeps the view open for correction.
                case R.id.confirm_btn:
                    if(stock==0){
                        Toast.makeText(productDetail.getContext(),"兑换数量不足，无法兑换",Toast.LENGTH_LONG).show();
                        close();
                        return ;
                    }
                    if(pData.buy_type_list.size()==0){
                        Toast.makeText(productDetail.getContext(),"没有对换方式，无法兑换",Toast.LENGTH_LONG).show();
                        close();
                        return ;
                    }
                    if(buyType==null){
                        Toast.makeText(productDetail.getContext(),"请选择兑换方式",Toast.LENGTH_LONG).show();
                        return ;
                    }
                    if(quantity==0){
                        Toast.makeText(productDetail.getContext(),"请选择兑换数量",Toast.LENGTH_LONG).show();
                        return ;
                    }
                    // Buy type "1" needs a default address: when is_address is 0, a dialog offers
                    // to open address management instead of ordering.
                    if(buyType.buy_type.equals("1")){
                        if(pData.is_address==0){
                            final LeftAndRightDialog dialog=new LeftAndRightDialog(getContext(),
                                    "尚未设置默认地址","请在地址管理\n页面中设置您的默认收货地址","设置","取消",null,null);
                            // The left button dismisses the dialog, opens AddressManagerActivity
                            // and closes this view; the right button only dismisses.
                            OnClickListener leftClickListener=new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    Intent intent=new Intent(activity,AddressManagerActivity.class);
                                    activity.startActivity(intent);
                                    close();
                                }
                            };
                            OnClickListener cancelClickListener=new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            };
                            dialog.leftButton.setOnClickListener(leftClickListener);
                            dialog.rightButton.setOnClickListener(cancelClickListener);
                            dialog.show();
                        }else{
                            // Passes goods_id, the chosen num and the buy_type string to the order
                            // screen; this view stays open behind it.
                            intent=new Intent(activity,ConfirmOrderActivity.class);
                            intent.putExtra("goods_id",pData.goods_id);
                            intent.putExtra("num",quantity);
                            intent.putExtra("buy_type",buyType.buy_type);
                            activity.startActivity(intent);

                        }
                    }else {
                        // Other buy types skip the address check and open the order screen with
                        // the same three extras.
                        intent=new Intent(activity,ConfirmOrderActivity.class);
                        intent.putExtra("goods_id",pData.goods_id);
                        intent.putExtra("num",quantity);
                        intent.putExtra("buy_type",buyType.buy_type);
                        activity.startActivity(intent);
                    }
                    break;
            }
        }
    }
}
