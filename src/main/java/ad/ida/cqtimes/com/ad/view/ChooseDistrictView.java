/*
 * Shows a three-level province, city and district picker made of wheel views inside the given
 * content view, with the lists read from the app's database. Finishing a scroll on the province
 * wheel loads that province's cities into a new city adapter and scrolls the city wheel, and the
 * city wheel does the same for districts, so each choice cascades down to the next level. On OK,
 * type 0 sends the joined address text to the server and reports it to the listener when the reply
 * arrives. Type 1 builds a JSON object of names and ids and reports it at once. The view is hidden
 * on cancel, on a click on the district_pick_container id, or after either OK path.
 */
package ad.ida.cqtimes.com.ad.view;

import ad.ida.cqtimes.com.ad.App;
import ad.ida.cqtimes.com.ad.R;
import ad.ida.cqtimes.com.ad.action.ChangeMyInfoAction;
import ad.ida.cqtimes.com.ad.data.City;
import ad.ida.cqtimes.com.ad.data.District;
import ad.ida.cqtimes.com.ad.data.Province;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.ChangeMyInfoResponse;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalvozo.network.NetManager;
import com.dalvozo.network.NetObserver;
import com.dalvozo.network.Request;
import com.ywl5320.pickaddress.wheel.widget.views.OnWheelScrollListener;
import com.ywl5320.pickaddress.wheel.widget.views.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseDistrictView implements View.OnClickListener, NetObserver{
	public View contentView;
	WheelView provinceWheelView;
	WheelView cityWheelView;
	WheelView districtWheelView;
	private ChooseDay.CalendarTextAdapter provinceAdapter;
	private ChooseDay.CalendarTextAdapter cityAdapter;
	private ChooseDay.CalendarTextAdapter districtAdapter;
	private List<Province> pList;
	private List<City> cityList;
	private List<District> dList;
	public App app;
	public NetManager netManager;
	public ChangeDirOKListener listener;
	/**
	 * Selects what OK does: 0 sends the address to the server, 1 hands back JSON locally, and any
	 * other value makes OK do nothing.
	 */
	public int type = 0;
	public ChooseDistrictView(View contetnView,App app,NetManager netManager){
		this.contentView = contetnView;
		this.app = app;
		this.netManager = netManager;
		init();
	}
	
	/**
	 * Receives the reply to the district change request and passes on resp.value, which onClick
	 * set to the address before sending, so the listener gets the chosen text rather than anything
	 * parsed from the server.
	 */
	@Override
	public void getResult(Request r) {
		ChangeMyInfoResponse resp = (ChangeMyInfoResponse)r.getResponse();
		if(listener != null){
			listener.addressOKnotifyInfo(resp.value);
		}
		hidden();
	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
		
	}

	@Override
	public void rePost(Request r) {
		
	}
	
	/**
	 * Wires the buttons and the root view to onClick, finds the wheels and the animated popup
	 * layout, and starts the cascade that fills all three wheels.
	 */
	private void init(){
		contentView.setOnClickListener(this);
		contentView.findViewById(R.id.ok_d).setOnClickListener(this);
		contentView.findViewById(R.id.cancel_d).setOnClickListener(this);
		provinceWheelView = (WheelView)contentView.findViewById(R.id.province_wheel);
		cityWheelView = (WheelView)contentView.findViewById(R.id.city_wheel);
		districtWheelView = (WheelView)contentView.findViewById(R.id.district_wheel);
		popupLayout = contentView.findViewById(R.id.ss4);
		// psList is built in the same order as pList, so a wheel position is also an index into
		// pList; the city and district lists below keep the same one-to-one mapping.
		pList = Province.getAll(app.getDB());
		ArrayList<String> psList = new ArrayList<String>();
		for(int i=0;i<pList.size();i++){
			psList.add(pList.get(i).name);
		}
		provinceAdapter = new ChooseDay.CalendarTextAdapter(contentView.getContext(),
				psList, 40,30,22);
		provinceWheelView.setVisibleItems(3);
		provinceWheelView.setViewAdapter(provinceAdapter);
		provinceWheelView.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				int currentItem = wheel.getCurrentItem();
				String currentText = (String)provinceAdapter.getItemText(currentItem);
				ChooseDay.setTextviewSize(currentText, provinceAdapter);
				Province p = pList.get(currentItem);
				if(cityList != null){
					cityList.clear();
					cityList = null;
				}
				// cityList is replaced on every province change, and OK reads it by city wheel
				// position, so it must always hold the cities of the province currently shown.
				cityList = City.getCityByPid(p.id, app.getDB());
				ArrayList<String> cList = new ArrayList<String>();
				for(int i=0;i<cityList.size();i++){
					cList.add(cityList.get(i).name);
				}
				
				cityAdapter = new ChooseDay.CalendarTextAdapter(contentView.getContext(),
						cList, 40,
						30, 22);
				cityWheelView.setVisibleItems(3);
				cityWheelView.setViewAdapter(cityAdapter);
				cityWheelView.addScrollingListener(new OnWheelScrollListener() {
					@Override
					public void onScrollingStarted(WheelView wheel) {
					}

					@Override
					public void onScrollingFinished(WheelView wheel) {
						int index = wheel.getCurrentItem();
						String currentText = (String)cityAdapter.getItemText(index);
						ChooseDay.setTextviewSize(currentText, cityAdapter);
						City city = cityList.get(index);
						if (dList != null) {
							dList.clear();
							dList = null;
						}
						dList = District.getListByCityId(city.id, app.getDB());
						ArrayList<String> districtString = new ArrayList<String>();
						for (int i = 0; i < dList.size(); i++) {
							districtString.add(dList.get(i).name);
						}

						districtAdapter = new ChooseDay.CalendarTextAdapter(
								contentView.getContext(), districtString, 40,
								30, 22);
						districtWheelView.setVisibleItems(3);
						districtWheelView.setViewAdapter(districtAdapter);
						districtWheelView.addScrollingListener(new OnWheelScrollListener() {
							@Override
							public void onScrollingStarted(WheelView wheel) {

							}

							@Override
							public void onScrollingFinished(WheelView wheel) {
								 int index = wheel.getCurrentItem(); 
							     String currentText = (String)districtAdapter.getItemText(index);
							     ChooseDay.setTextviewSize(currentText, districtAdapter);
							}
						});
						// Resetting to the first district and running a one-step scroll settles
						// the district wheel on the first entry after its adapter is swapped.
						districtWheelView.setCurrentItem(0);
						districtWheelView.scroll(0, 1);
						
					}
				});
				// The short scroll on the city wheel ends in its scrolling-finished callback
				// above, which loads the districts for the first city of the new province.
				cityWheelView.setCurrentItem(0);
				cityWheelView.scroll(0, 1);
			}
		});
		// Starts the chain at the first province; OK reads cityAdapter, districtAdapter, cityList
		// and dList, so those are only usable once this cascade has filled them.
		provinceWheelView.setCurrentItem(0);
		provinceWheelView.scroll(0, 1);
	}
	
	/**
	 * Receives either the space-joined address text (type 0) or a JSON string with names and ids
	 * (type 1).
	 */
	public interface ChangeDirOKListener{
		public void addressOKnotifyInfo(String info);
		
	}
	public void hidden() {
		contentView.setVisibility(View.GONE);
	}

	/**
	 * Makes the picker visible and plays the pop_in animation, shortened to 500 ms, on the popup
	 * layout found in init.
	 */
	public void show() {
		contentView.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(contentView.getContext(),
				R.anim.pop_in);
		animation.setDuration(500);
		popupLayout.setAnimation(animation);
		animation.start();
	}
	View popupLayout;
	@Override
	public void onClick(View v) {
		int i = v.getId();
		switch(i){
		case R.id.district_pick_container:
			hidden();
			break;
		case R.id.cancel_d:
			hidden();
			break;
		case R.id.ok_d:
			if(type == 0){
				String provinceString = (String) provinceAdapter.getItemText(provinceWheelView.getCurrentItem());
				String cityString = (String) cityAdapter.getItemText(cityWheelView.getCurrentItem());
				String district = (String) districtAdapter.getItemText(districtWheelView.getCurrentItem());
				// For example, picked items "A", "B" and "C" give the address "A B C", with single
				// spaces between the levels.
				String address = provinceString+" "+cityString+" "+district;
				ChangeMyInfoAction action = new ChangeMyInfoAction(UserInfo.getUserInfo(app.getDB()).token,"district",address);
				ChangeMyInfoResponse response = new ChangeMyInfoResponse();
				Request request = new Request(action,response,Const.CHANGE_DISTRICT_ACTION);
				// Set before sending so that getResult can report the same address once the server
				// replies.
				response.value = address;
				netManager.excute(request, this, contentView.getContext());
			}else if(type == 1){
				String provinceString = (String) provinceAdapter.getItemText(provinceWheelView.getCurrentItem());
				String cityString = (String) cityAdapter.getItemText(cityWheelView.getCurrentItem());
				String district = (String) districtAdapter.getItemText(districtWheelView.getCurrentItem());
				// The ids come from the lists at the same wheel positions as the names, so each id
				// matches the name beside it.
				Province p = pList.get(provinceWheelView.getCurrentItem());
				City c = cityList.get(cityWheelView.getCurrentItem());
				District d = dList.get(districtWheelView.getCurrentItem());
				JSONObject json = new JSONObject();
				try {
					json.put("ps", provinceString);
					json.put("cs", cityString);
					json.put("ds", district);
					json.put("pid", p.id);
					json.put("cid",c.id);
					json.put("did", d.id);
				} catch (JSONException e) {
				}
				// Unlike getResult, there is no null check here, so type 1 requires a listener to
				// be set before OK is pressed.
				listener.addressOKnotifyInfo(json.toString());
				hidden();
			}
			break;
		}
	}
}
