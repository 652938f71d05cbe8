/*
 * Shows ads in a gallery with a dot indicator and a daily count text. The activity starts with an
 * empty adapter and requests the list with LOOK_AD_ACTION; getResult replaces the list contents
 * and resets the indicator. Tapping an ad opens WebActivity. On return, a type-1000 request
 * refreshes only the count text, and the gallery either moves to the next ad or, from the last
 * one, clears and reloads the list.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.LookAdAction;
import ad.ida.cqtimes.com.ad.adapter.AdGalleryAdapter;
import ad.ida.cqtimes.com.ad.data.AdData;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.LookAdResponse;
import ad.ida.cqtimes.com.ad.view.MyGallery;
import ad.ida.cqtimes.com.ad.view.MyProgressDialog;
import ad.ida.cqtimes.com.ad.view.PointView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvozo.network.Request;

import java.util.ArrayList;
import java.util.List;

public class LookAdActivity extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemSelectedListener,AdapterView.OnItemClickListener{


	@Bind(R.id.look_ad_gallery)
	public MyGallery gallery;
	@Bind(R.id.backbtn)
	public ImageView backBtn;
	@Bind(R.id.pointview)
	public PointView pointView;
	@Bind(R.id.point_text)
	public TextView pointTextView;
	/**
	 * Loaded in onCreate; its token is appended to each ad's jump URL in onItemClick.
	 */
	UserInfo userInfo;
	@Bind(R.id.ad_container)
	public RelativeLayout container;
	AdGalleryAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_ad_layout);
		userInfo=UserInfo.getUserInfo(app.getDB());
		ButterKnife.bind(this);
		
		backBtn.setOnClickListener(this);
		getAdData();
	}
	
	/**
	 * The adapter is created over an empty list before the request, so getResult can fill that
	 * same list through adapter.getList().
	 */
	private void getAdData(){
		List<AdData> adList=new ArrayList<AdData>();
		adapter=new AdGalleryAdapter(this,adList);
		gallery.setAdapter(adapter);
		gallery.setOnItemSelectedListener(this);
		gallery.setOnItemClickListener(this);
		pointView.setCount(adList.size());
		pointView.setCurrentIndex(0);
		
		showProgressDialog(getString(R.string.loading));
		LookAdAction action=new LookAdAction(UserInfo.getUserInfo(app.getDB()).token);
		LookAdResponse response=new LookAdResponse();
		
		Request r=new Request(action,response,Const.LOOK_AD_ACTION);
		netManager.excute(r, this, this);
		
	}
	
	public void getResult(Request r){
		super.getResult(r);
		int type =r.getType();
		switch(type){
		case Const.LOOK_AD_ACTION:
			LookAdResponse response=(LookAdResponse)r.getResponse();
			
			// Stored AdData rows are deleted before the fresh list replaces the old one in the
			// adapter.
			AdData.deleteAll(app.getDB());
			adapter.getList().clear();
			adapter.notifyDataSetChanged();
			adapter.getList().addAll(response.addataList);
			adapter.notifyDataSetChanged();
			pointView.init();
			pointView.setCount(adapter.getList().size());
			pointView.setCurrentIndex(0);
			// For example, daily 3 and limit 10 display as "3/10".
			pointTextView.setText(response.daily+"/"+response.limit);
			break;
			
		// Type 1000 is the count-only refresh sent from onActivityResult; it leaves the ad list as
		// it is.
		case 1000:
			
			LookAdResponse countResponse=(LookAdResponse)r.getResponse();
			pointTextView.setText(countResponse.daily+"/"+countResponse.limit);
			break;
		}
	}
	
	public void notifyError(int type,int errorCode,String errorMsg){
		super.notifyError(type, errorCode, errorMsg);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backbtn:
			finish();
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		pointView.setCurrentIndex(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the adapter's list. Integer.parseInt throws NumberFormatException if
		// merchant_id is not a decimal integer.
		AdData data=adapter.getList().get(position);
		Intent intent=new Intent(this,WebActivity.class);
		intent.putExtra("url", data.jump_url+"&token="+userInfo.token);
		intent.putExtra("type","ad");
		intent.putExtra("aid",data.id);
		intent.putExtra("img", data.img);
		intent.putExtra("name", data.name);
		intent.putExtra("merchant_id", Integer.parseInt(data.merchant_id));
		intent.putExtra("share_url", data.share_url);
		// onActivityResult checks neither the request code nor the result code, so every return
		// runs its refresh.
		startActivityForResult(intent,274);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refresh the daily count, then move on to the next ad or reload the list
		LookAdAction action=new LookAdAction(UserInfo.getUserInfo(app.getDB()).token);
		LookAdResponse response=new LookAdResponse();
		
		Request r=new Request(action,response,1000);
		netManager.excute(r, this, this);
		
		// With 5 ads, totalCount-2 is 3, so positions 0 to 3 advance and position 4 reloads. With
		// an empty list, -1 (no selection) is not <= -2, so it also reloads.
		int totalCount =adapter.getCount();
		int position=gallery.getSelectedItemPosition();
		if(position<=totalCount-2){
			position=position+1;
			gallery.setSelection(position);
		}else{
			adapter.getList().clear();
			adapter.notifyDataSetChanged();
			// Shows the loading dialog by assigning the inherited dialog field directly.
			dialog=new MyProgressDialog(this, getString(R.string.loading));
			dialog.show();
			LookAdAction reloadAction=new LookAdAction(UserInfo.getUserInfo(app.getDB()).token);
			LookAdResponse reloadResponse=new LookAdResponse();
			
			Request reloadRequest=new Request(reloadAction,reloadResponse,Const.LOOK_AD_ACTION);
			netManager.excute(reloadRequest, this, this);
		}
	}
}
