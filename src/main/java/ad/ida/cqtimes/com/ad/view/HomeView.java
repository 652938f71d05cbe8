/*
 * Drives the home screen: an auto-advancing ad gallery with a dot indicator, a grid of exchange
 * products, shortcut buttons and pull-to-refresh. getData first shows the ads and products cached
 * in the database and asks the server for fresh ones. getResult then rewrites the cache and the
 * adapters' lists from the reply. A Runnable posted to the handler every 6000 ms sends a message
 * that advances the gallery by one, and the same handler runs the delayed refresh. Errors dismiss
 * the dialog, stop the refresh spinner and show a toast.
 */
package ad.ida.cqtimes.com.ad.view;

import ad.ida.cqtimes.com.ad.App;
import ad.ida.cqtimes.com.ad.HomeActivity;
import ad.ida.cqtimes.com.ad.LookAdActivity;
import ad.ida.cqtimes.com.ad.OutWebActivity;
import ad.ida.cqtimes.com.ad.ProductDetailWebActivity;
import ad.ida.cqtimes.com.ad.R;
import ad.ida.cqtimes.com.ad.ScoreActivity;
import ad.ida.cqtimes.com.ad.ShopActivity;
import ad.ida.cqtimes.com.ad.TaskListActivity;
import ad.ida.cqtimes.com.ad.WebActivity;
import ad.ida.cqtimes.com.ad.action.ExchangeOneFaAction;
import ad.ida.cqtimes.com.ad.action.HomePageAction;
import ad.ida.cqtimes.com.ad.adapter.HomeAdAdapter;
import ad.ida.cqtimes.com.ad.adapter.HomeExchangeAdapter;
import ad.ida.cqtimes.com.ad.data.HomeAdData;
import ad.ida.cqtimes.com.ad.data.HomeExchangeData;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.ExchangeOneFaResponse;
import ad.ida.cqtimes.com.ad.response.HomePageResponse;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.dalvozo.network.NetManager;
import com.dalvozo.network.NetObserver;
import com.dalvozo.network.Request;
import com.dalvozo.network.StringUtils;

import java.util.List;

public class HomeView implements NetObserver, AdapterView.OnItemSelectedListener, View.OnClickListener, AdapterView.OnItemClickListener, Runnable{
	CircleRefreshLayout contentView;
	ScrollView scrollView;
	MyGallery gallery;
	PointView pointView;
	MyGridView productGridView;
	NetManager netManager;
	HomeActivity activity;
	App app;
	/**
	 * Each message moves the gallery one step, wrapping at the end: with 4 ads, index 1 goes to 2
	 * and index 3 goes back to 0. Message 10 also reloads the data.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int totalCount = gallery.getCount();
			int currentIndex = gallery.getSelectedItemPosition();
			if(currentIndex < totalCount-1){
				currentIndex ++;
			}else{
				currentIndex = 0;
			}
			gallery.setSelection(currentIndex);
			pointView.setCurrentIndex(currentIndex);
			// Each handled message schedules the next run, so the slideshow keeps itself going
			// once started.
			handler.postDelayed(HomeView.this, 6000);
			switch(msg.what){
			case 10:
				refreshData();
				break;
			default:
				break;
			}
		}
	};
	public HomeView(HomeActivity activity,CircleRefreshLayout contentView,NetManager netManager,App app){
		this.activity = activity;
		this.netManager = netManager;
		this.app = app;
		this.contentView = contentView;
		gallery = (MyGallery)contentView.findViewById(R.id.ad_gallery);
		pointView = (PointView)contentView.findViewById(R.id.pointview);
		productGridView = (MyGridView)contentView.findViewById(R.id.gridview);
		contentView.findViewById(R.id.look_ad_btn).setOnClickListener(this);
		contentView.findViewById(R.id.do_task_btn).setOnClickListener(this);
		contentView.findViewById(R.id.shop_btn).setOnClickListener(this);
		contentView.findViewById(R.id.list123_btn).setOnClickListener(this);
		contentView.findViewById(R.id.change_a_row).setOnClickListener(this);
		contentView.setOnRefreshListener(new CircleRefreshLayout.OnCircleRefreshListener() {

            @Override
            public void refreshing() {
                // The refresh request is delayed 2000 ms and is carried out by handleMessage as
                // message 10, which also advances the gallery once.
                Message msg = new Message();
                msg.what = 10;
                handler.sendMessageDelayed(msg, 2000);
            }

            @Override
            public void completeRefresh() {
            }
        });
		getData();
	}
	/**
	 * Changes the existing layout params object in place; the cast requires the parent to be a
	 * LinearLayout.
	 */
	public void setMarginBottom(int px){
		LinearLayout.LayoutParams  lp = (LinearLayout.LayoutParams)contentView.getLayoutParams();
		lp.bottomMargin = px;
	}
	/**
	 * getResult uses adapter and exAdapter, which are assigned further down, so the reply to this
	 * request must arrive after this method returns.
	 */
	public void getData(){
		List<HomeAdData> adList = HomeAdData.getList(app.getDB());
		List<HomeExchangeData> exList = HomeExchangeData.getList(app.getDB());
		
		HomePageAction action = new HomePageAction("0", "0");
		HomePageResponse response = new HomePageResponse();
		Request request = new Request(action,response,Const.GET_HOME_PAGE_DATA_ACTION);
		netManager.excute(request, this, contentView.getContext());
		
		
		// The cached lists are shown straight away, so the screen has content before the server
		// answers.
		exAdapter = new HomeExchangeAdapter(contentView.getContext(), exList);
		productGridView.setAdapter(exAdapter);
		productGridView.setOnItemClickListener(this);
		
		adapter = new HomeAdAdapter(contentView.getContext(),adList);
		gallery.setAdapter(adapter);
		gallery.setOnItemSelectedListener(this);
	    gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	      @Override
		  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    	  HomeAdData data = adapter.getList().get(position);
	    	  // Only ads with a non-empty jump_url react to a click; a jump_type other than 0 to 3
	    	  // does nothing.
	    	  if(!StringUtils.isEmpty(data.jump_url)){
	    		  // Types 1 to 3 open this URL with the user's token added as a query parameter,
	    		  // while type 0 opens the bare jump_url in OutWebActivity.
	    		  String url = data.jump_url+"?token="+UserInfo.getUserInfo(app.getDB()).token;
	    		  switch(data.jump_type){
	    		  case 0:
	    			  Intent intent = new Intent(activity,OutWebActivity.class);
	    			  intent.putExtra("url", data.jump_url);
	    			  if(!StringUtils.isEmpty(data.jump_url)){
	    				  activity.startActivity(intent);
	    			  }
	    			  break;
	    		  case 1:
	    			  // Types 1 and 2 open the same WebActivity: type 1 passes jump_id as "aid"
	    			  // plus the ad's merchant_id, and type 2 passes jump_id as "merchant_id".
	    			  Intent intentAd = new Intent(activity,WebActivity.class);
	    			  intentAd.putExtra("url", url);
	    			  intentAd.putExtra("aid", data.jump_id);
	    			  intentAd.putExtra("img", data.image_url);
	    			  intentAd.putExtra("name", data.jump_name);
	    			  intentAd.putExtra("url_type", data.jump_type);
	    			  intentAd.putExtra("merchant_id",data.merchant_id);
	    			  activity.startActivity(intentAd);
	    			  break;
	    		  case 2:
	    			  Intent intentBusness = new Intent(activity,WebActivity.class);
	    			  intentBusness.putExtra("url", url);
	    			  intentBusness.putExtra("merchant_id", data.jump_id);
	    			  intentBusness.putExtra("img",data.image_url);
	    			  intentBusness.putExtra("merchant_name",data.jump_name);
	    			  intentBusness.putExtra("url_type", data.jump_type);
	    			  activity.startActivity(intentBusness);
	    			  break;
	    		  case 3:
	    			  Intent intentProduct = new Intent(activity,ProductDetailWebActivity.class);
	    			  intentProduct.putExtra("url", url);
	    			  intentProduct.putExtra("id", data.jump_id);
	    			  intentProduct.putExtra("pimg", data.image_url);
	    			  intentProduct.putExtra("pname", data.jump_name);
	    			  intentProduct.putExtra("url_type", data.jump_type);
	    			  activity.startActivity(intentProduct);
	    			  break;
	    		  }
	    	  }
	       }
	    });
		// The dot count first matches the cached ads and is updated once the server reply arrives.
		pointView.setCount(adList.size());
		pointView.setCurrentIndex(0);
		reset();
		// Starts the slideshow; run then posts a message to the handler, which re-posts run every
		// 6 s.
		handler.postDelayed(this, 6000);
	}
	/**
	 * handleMessage has already posted the next run before calling this, so removing callbacks
	 * first and posting again leaves exactly one pending run and restarts the 6 s interval.
	 */
	private void refreshData(){
		handler.removeCallbacks(this);
		
		HomePageAction action = new HomePageAction("0", "0");
		HomePageResponse response = new HomePageResponse();
		Request request = new Request(action,response,Const.GET_HOME_PAGE_DATA_ACTION);
		netManager.excute(request, this, contentView.getContext());
		handler.postDelayed(this, 6000);
	}
	public void reset(){
	}
	/**
	 * Reloads both adapters from the database cache and resets the dots to the first ad.
	 */
	private void resetList(){
		List<HomeAdData> adList = HomeAdData.getList(app.getDB());
		adapter.getList().clear();
		adapter.getList().addAll(adList);
		adapter.notifyDataSetChanged();
		pointView.setCount(adList.size());
		pointView.setCurrentIndex(0);
		
		List<HomeExchangeData> exList = HomeExchangeData.getList(app.getDB());
		exAdapter.getList().clear();
		exAdapter.getList().addAll(exList);
		exAdapter.notifyDataSetChanged();
	}
	@Override
	public void getResult(Request r) {
		// Dismisses any progress dialog whichever request this reply is for.
		activity.dismissDialog();
		switch(r.getType()){
		case Const.GET_HOME_PAGE_DATA_ACTION:
			contentView.finishRefreshing();
			HomePageResponse response = (HomePageResponse) r.getResponse();
			
			// The cache is cleared and then refilled row by row, so the next getData shows the
			// latest reply.
			HomeAdData.deleteAll(app.getDB());
			for(int i=0;i<response.adDataList.size();i++){
				HomeAdData adData = response.adDataList.get(i);
				HomeAdData.create(adData, app.getDB());
			}
			
			HomeExchangeData.deleteAll(app.getDB());
			for(int i=0;i<response.exchangeDataList.size();i++){
				HomeExchangeData exData = response.exchangeDataList.get(i);
				HomeExchangeData.create(exData, app.getDB());
			}
			adapter.getList().clear();
			adapter.getList().addAll(response.adDataList);
			adapter.notifyDataSetChanged();
			
			// With an empty ad list the gallery and dots are left alone, so pointView keeps its
			// previous count.
			if(adapter.getList().size() > 0){
				gallery.setSelection(0);
				pointView.setCurrentIndex(0);
				pointView.setCount(adapter.getList().size());
			}
			
			exAdapter.getList().clear();
			exAdapter.getList().addAll(response.exchangeDataList);
			exAdapter.notifyDataSetChanged();
			break;
		// The "change a row" reply replaces only the exchange products, in the cache and the grid;
		// the ads stay as they are.
		case Const.CHANGE_HOME_DATA_ONE_TIME:
			contentView.finishRefreshing();
			ExchangeOneFaResponse exchangeOnFaResponse = (ExchangeOneFaResponse) r.getResponse();
			HomeExchangeData.deleteAll(app.getDB());
			for(int i=0;i<exchangeOnFaResponse.exchangeDataList.size();i++){
				HomeExchangeData exData = exchangeOnFaResponse.exchangeDataList.get(i);
				HomeExchangeData.create(exData, app.getDB());
			}
			exAdapter.getList().clear();
			exAdapter.getList().addAll(exchangeOnFaResponse.exchangeDataList);
			exAdapter.notifyDataSetChanged();
			break;
		}
		
	}
	/**
	 * Sends the same request as the change_a_row button but shows no progress dialog.
	 */
	private void changeOnGroup(){
		ExchangeOneFaAction action = new ExchangeOneFaAction();
		ExchangeOneFaResponse response = new ExchangeOneFaResponse();
		Request r = new Request(action, response, Const.CHANGE_HOME_DATA_ONE_TIME);
		netManager.excute(r, this, contentView.getContext());
	}
	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
		activity.dismissDialog();
		contentView.finishRefreshing();
		Toast.makeText(contentView.getContext(), errorMsg, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void rePost(Request r) {
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	/**
	 * Keeps the dots in step when the user swipes the gallery by hand.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		pointView.setCurrentIndex(position);
	}
	@Override
	public void onClick(View v) {
		int i = v.getId();
		switch(i){
		case R.id.look_ad_btn:
			Intent intent = new Intent(activity,LookAdActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.do_task_btn:
			Intent intentDT = new Intent(activity,TaskListActivity.class);
			activity.startActivity(intentDT);
			break;
		case R.id.shop_btn:
			Intent intentS = new Intent(activity,ShopActivity.class);
			activity.startActivity(intentS);
			break;
		case R.id.list123_btn:
			Intent list = new Intent(activity,ScoreActivity.class);
			activity.startActivity(list);
			break;
		case R.id.change_a_row:
			ExchangeOneFaAction action = new ExchangeOneFaAction();
			ExchangeOneFaResponse response = new ExchangeOneFaResponse();
			Request r = new Request(action, response, Const.CHANGE_HOME_DATA_ONE_TIME);
			netManager.excute(r, this, contentView.getContext());
			// The dialog is shown after the request is queued and is dismissed by getResult or
			// notifyError.
			activity.showProgressDialog(activity.getResources().getString(R.string.fresh_loading));
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A grid position is used directly as an index into the exchange adapter's list.
		HomeExchangeData data = exAdapter.getList().get(position);
		Intent intent = new Intent(activity,ProductDetailWebActivity.class);
		intent.putExtra("url", data.jump_url);
		intent.putExtra("id", data.id);
		intent.putExtra("pimg", data.img_url);
		intent.putExtra("pname", data.name);
		activity.startActivity(intent);
	}
	HomeAdAdapter adapter;
	HomeExchangeAdapter exAdapter;
	
	
	
	@Override
	public void run() {
		// Message 0 falls to the default case, so it only advances the gallery; the work is done
		// in the handler rather than in this method.
		handler.sendEmptyMessage(0);
	}
}
