/*
 * Backs the profile screen: it wires each entry on the given view to open a screen, asks the
 * server for the user's profile and a list of counters, and writes both answers into the view.
 * getData sends two requests through the shared NetManager with this object as observer, and
 * getResult routes each reply by its request type to setData or setValueData. setData stores the
 * profile in userInfo and only then makes the avatar clickable, so opening the profile editor from
 * it finds userInfo already set. hasReferee is filled from the counter list and passed on to the
 * fans screen, and share reports a finished share back to the server.
 */
package ad.ida.cqtimes.com.ad.view;

import ad.ida.cqtimes.com.ad.AboutActivity;
import ad.ida.cqtimes.com.ad.AddressManagerActivity;
import ad.ida.cqtimes.com.ad.App;
import ad.ida.cqtimes.com.ad.CollectionActivity;
import ad.ida.cqtimes.com.ad.CouponActivity;
import ad.ida.cqtimes.com.ad.FansActivity;
import ad.ida.cqtimes.com.ad.MessageActivity;
import ad.ida.cqtimes.com.ad.MyCoinActivity;
import ad.ida.cqtimes.com.ad.MyInfoActivity;
import ad.ida.cqtimes.com.ad.OrderActivity;
import ad.ida.cqtimes.com.ad.R;
import ad.ida.cqtimes.com.ad.SettingsActivity;
import ad.ida.cqtimes.com.ad.ShareActivity;
import ad.ida.cqtimes.com.ad.VipActivity;
import ad.ida.cqtimes.com.ad.action.GetMyInfoAction;
import ad.ida.cqtimes.com.ad.action.ShareCompleteAction;
import ad.ida.cqtimes.com.ad.action.UserInfoFreshAction;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.GetMyInfoResponse;
import ad.ida.cqtimes.com.ad.response.ShareCompleteResponse;
import ad.ida.cqtimes.com.ad.response.UserInfoFreshResponse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvozo.network.NetManager;
import com.dalvozo.network.NetObserver;
import com.dalvozo.network.Request;
import com.dalvozo.network.StringUtils;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.List;

/**
 * Acts as click handler for all its entries and as observer for every request it sends, so one
 * onClick and one getResult serve the whole screen.
 */
public class MineView implements View.OnClickListener, NetObserver {

	private View contentView;
	private App app;
	private Activity activity;
	private NetManager netManger;
	/**
	 * Null until the first profile reply reaches setData; read by the avatar click to fill the
	 * profile editor's extras.
	 */
	public GetMyInfoResponse.UserInfoData userInfo;
	public CircularImageView headerImageView;
	public TextView nameTextView;
	public TextView phoneNumber;
	
	/**
	 * Referee value taken from counter type 80, zero until that counter arrives; passed to the
	 * fans screen as its hasReferee extra.
	 */
	public int hasReferee = 0;
	/**
	 * Needs the screen's inflated layout with every listed id present, since each findViewById
	 * result is used straight away. The avatar is not wired here but in setData. The constructor
	 * ends by sending the first pair of requests.
	 */
	public MineView(View view,Activity activity,App app,NetManager netManger){
		this.contentView = view;
		this.activity = activity;
		this.app = app;
		this.netManger = netManger;
		view.findViewById(R.id.message_icon).setOnClickListener(this);
		view.findViewById(R.id.my_coin).setOnClickListener(this);
		view.findViewById(R.id.address_manaager).setOnClickListener(this);
		view.findViewById(R.id.coll).setOnClickListener(this);
		view.findViewById(R.id.coupon_id).setOnClickListener(this);
		view.findViewById(R.id.fans_click).setOnClickListener(this);
		view.findViewById(R.id.settings).setOnClickListener(this);
		view.findViewById(R.id.about_click).setOnClickListener(this);
		
		view.findViewById(R.id.vip).setOnClickListener(this);
		view.findViewById(R.id.order1).setOnClickListener(this);
		view.findViewById(R.id.order2).setOnClickListener(this);
		view.findViewById(R.id.order3).setOnClickListener(this);
		view.findViewById(R.id.share_to_fri).setOnClickListener(this);
		
		headerImageView = (CircularImageView)view.findViewById(R.id.head_view);
		nameTextView = (TextView)view.findViewById(R.id.name);
		phoneNumber  = (TextView)view.findViewById(R.id.phonenumber);
		getData();
	}
	
	/**
	 * Re-sends both requests, and their replies overwrite what the view shows, so the profile and
	 * counters pick up changes made on other screens.
	 */
	public void reset(){
		getData();
	}

	/**
	 * Sends two requests with the stored token; their types GET_MY_INFO_ACTION and
	 * GET_ORDER_INFO_ACTION are what getResult switches on, so they must stay in step with it.
	 */
	public void getData(){
		// Reads the stored token from the local database on every call, so a new login is used
		// without rebuilding this view.
		String token = UserInfo.getUserInfo(app.getDB()).token;
		GetMyInfoAction getMyInfoAction = new GetMyInfoAction(token);
		GetMyInfoResponse  getMyInfoResponse = new GetMyInfoResponse();
		final Request getMyInfoRequest =new Request(getMyInfoAction,getMyInfoResponse,Const.GET_MY_INFO_ACTION);
		netManger.excute(getMyInfoRequest, this, activity);
		
		UserInfoFreshAction userInfoFreshAction = new UserInfoFreshAction(token);
		UserInfoFreshResponse userInfoFreshResponse = new UserInfoFreshResponse();
		// This request is tagged GET_ORDER_INFO_ACTION, and getResult uses that tag to cast its
		// reply to UserInfoFreshResponse.
		final Request r =new Request(userInfoFreshAction,userInfoFreshResponse,Const.GET_ORDER_INFO_ACTION);
		netManger.excute(r, this, activity);
	}
	
	/**
	 * Reports a finished share; SHARE_COMPLETE has no case in getResult, so its result is ignored.
	 */
	private void shareComplete(int action,String objId){
		// Fetches the token at call time, since this runs from the share callback rather than from
		// setup.
		ShareCompleteAction shareCompleteAction = new ShareCompleteAction(UserInfo.getUserInfo(app.getDB()).token,action,objId);
		ShareCompleteResponse shareCompleteResponse = new ShareCompleteResponse();
		final Request shareCompleteRequest =new Request(shareCompleteAction,shareCompleteResponse,Const.SHARE_COMPLETE);
		netManger.excute(shareCompleteRequest, this, activity);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.message_icon:
			Intent message = new Intent(activity,MessageActivity.class);
			activity.startActivity(message);
			break;
		// Reachable only once setData has attached the listener to the avatar, so userInfo is set;
		// each profile field goes to the editor as its own extra.
		case R.id.head_view:
			Intent headmsg = new Intent(activity,MyInfoActivity.class);
			headmsg.putExtra("header", userInfo.face);
			headmsg.putExtra("name", userInfo.name);
			headmsg.putExtra("gender", userInfo.gender);
			headmsg.putExtra("tel", userInfo.tel);
			headmsg.putExtra("email", userInfo.email);
			headmsg.putExtra("qq", userInfo.qq);
			headmsg.putExtra("wechat", userInfo.wechat);
			headmsg.putExtra("salary", userInfo.salary);
			headmsg.putExtra("industry", userInfo.industry);
			headmsg.putExtra("district", userInfo.district);
			headmsg.putExtra("birthday", userInfo.birthday);
			activity.startActivity(headmsg);
			break;
		case R.id.my_coin:
			Intent coin = new Intent(activity,MyCoinActivity.class);
			activity.startActivity(coin);
			break;
		case R.id.fans_click:
			Intent fans = new Intent(activity,FansActivity.class);
			fans.putExtra("hasReferee", hasReferee);
			// Started for a result with request code 0; as this class has no result callback, any
			// result goes to the hosting activity.
			activity.startActivityForResult(fans, 0);
			break;
		case R.id.vip:
			Intent vip = new Intent(activity,VipActivity.class);
			activity.startActivity(vip);
			break;
		case R.id.order1:
			Intent order1 = new Intent(activity,OrderActivity.class);
			// The three order entries open the same screen and differ only in this orderType
			// value: WAIT_PAY, WAIT_SEND or WAIT_GET_GOODS.
			order1.putExtra(OrderActivity.KEY, OrderActivity.WAIT_PAY);
			activity.startActivity(order1);
			break;
		case R.id.order2:
			Intent order2 = new Intent(activity,OrderActivity.class);
			order2.putExtra(OrderActivity.KEY, OrderActivity.WAIT_SEND);
			activity.startActivity(order2);
			break;
		case R.id.order3:
			Intent order3 = new Intent(activity,OrderActivity.class);
			order3.putExtra(OrderActivity.KEY, OrderActivity.WAIT_GET_GOODS);
			activity.startActivity(order3);
			break;
		case R.id.coupon_id:
			Intent couponIntent = new Intent(activity,CouponActivity.class);
			activity.startActivity(couponIntent);
			break;
		case R.id.coll:
			Intent colleion = new Intent(activity,CollectionActivity.class);
			activity.startActivity(colleion);
			break;
		case R.id.address_manaager:
			Intent address = new Intent(activity,AddressManagerActivity.class);
			activity.startActivity(address);
			break;
		case R.id.settings:
			Intent set = new Intent(activity,SettingsActivity.class);
			activity.startActivity(set);
			break;
		case R.id.about_click:
			Intent about = new Intent(activity,AboutActivity.class);
			activity.startActivity(about);
			break;
		// This entry opens a separate share screen; the share method is not called from here.
		case R.id.share_to_fri:
			Intent share = new Intent(activity , ShareActivity.class);
			activity.startActivity(share);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Configures one share payload per platform, opens the share panel and reports a finished share.
	 */
	public void share(){

		// One social-share controller, looked up by a fixed descriptor; each payload below is set
		// on it with the app icon, the same title and the same target link.
		final UMSocialService mController = UMServiceFactory
				.getUMSocialService("com.umeng.share");
		mController.setAppWebSite("http://cdn.example/share/index.html");

		String appUrl = "http://cdn.example/share/index.html";
		QZoneShareContent qzone = new QZoneShareContent(new UMImage(activity,
				R.drawable.icon));
		qzone.setTitle("\u4e00\u4e2a\u53ef\u4ee5\u514d\u8d39\u83b7\u5f97\u8fdb\u53e3\u96f6\u98df\u7684APP");
		qzone.setShareContent("\u6bcf\u59295\u5206\u949f\u83b7\u5f97\u8fdb\u53e3\u96f6\u98df");
		qzone.setTargetUrl(appUrl);
		mController.setShareMedia(qzone);
		// 设置微信图文分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent(new UMImage(
				activity, R.drawable.icon));
		weixinContent.setTitle("\u4e00\u4e2a\u53ef\u4ee5\u514d\u8d39\u83b7\u5f97\u8fdb\u53e3\u96f6\u98df\u7684APP");
		weixinContent.setShareContent("\u6bcf\u59295\u5206\u949f\u83b7\u5f97\u8fdb\u53e3\u96f6\u98df");
		weixinContent.setTargetUrl(appUrl);
		mController.setShareMedia(weixinContent);

		// 设置朋友圈分享的内容
		CircleShareContent circleMedia = new CircleShareContent(new UMImage(activity,
				R.drawable.icon));
		circleMedia.setTitle("\u4e00\u4e2a\u53ef\u4ee5\u514d\u8d39\u83b7\u5f97\u8fdb\u53e3\u96f6\u98df\u7684APP");
		circleMedia.setShareContent("\u6bcf\u59295\u5206\u949f\u83b7\u5f97\u8fdb\u53e3\u96f6\u98df");
		circleMedia.setTargetUrl(appUrl);
		mController.setShareMedia(circleMedia);

		// 设置新浪微博分享内容
		SinaShareContent sinaShareContent = new SinaShareContent(new UMImage(activity,
				R.drawable.icon));
		sinaShareContent.setTitle("\u4e00\u4e2a\u53ef\u4ee5\u514d\u8d39\u83b7\u5f97\u8fdb\u53e3\u96f6\u98df\u7684APP");
		// The microblog text also carries the link itself, appended after two spaces.
		sinaShareContent.setShareContent("\u6bcf\u59295\u5206\u949f\u83b7\u5f97\u8fdb\u53e3\u96f6\u98df  "
				+ appUrl);
		sinaShareContent.setTargetUrl(appUrl);
		mController.setShareMedia(sinaShareContent);

		// These platforms are taken out of the panel that openShare shows.
		mController.getConfig().removePlatform(SHARE_MEDIA.QQ,
				SHARE_MEDIA.TENCENT, SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA);

		mController.openShare(activity, false);
		mController.registerListener(new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				// Reported once the share went through, with action 4 and the app version name as
				// the object id; a cancelled share reports nothing.
				if (eCode == 200) {
					shareComplete(4, StringUtils.getAppVersionName(activity) );
				}
			}
		});
	
	}
	
	/**
	 * Failures are dropped: the view keeps what it showed before, and a failed first load leaves
	 * userInfo null and the avatar unclickable.
	 */
	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {

	}

	@Override
	public void getResult(Request r) {
		// The type is the third argument given when the Request was built; any other type, such as
		// SHARE_COMPLETE, matches no case and is ignored.
		final int type = r.getType();
			switch(type){
			case Const.GET_MY_INFO_ACTION:
				GetMyInfoResponse  getMyInfoResponse = (GetMyInfoResponse) r.getResponse();
				setData(getMyInfoResponse.userInfoData);
				break;
			case Const.GET_ORDER_INFO_ACTION:
				UserInfoFreshResponse userInfoFreshResponse = (UserInfoFreshResponse) r.getResponse();
				setValueData(userInfoFreshResponse.notiList);
				break;
			}
		}

	/**
	 * Empty, so nothing is re-sent from here.
	 */
	@Override
	public void rePost(Request r) {
	}

	/**
	 * Applies each counter by its type code; a later entry with the same type overwrites an
	 * earlier one, and unknown types are skipped. Expects a non-null list.
	 */
	public void setValueData(List<UserInfoFreshResponse.NotiInfo> notiList) {
		for(int i = 0;i<notiList.size();i++){
			UserInfoFreshResponse.NotiInfo item = notiList.get(i);
			switch(item.type){
			// Types 1 to 4 are count badges hidden when zero: value 3 shows "3", while value 0
			// removes the badge from the layout.
			case 1:
				TextView type1 = (TextView)contentView.findViewById(R.id.type1);
				type1.setText(item.value+"");
				if(item.value == 0){
					type1.setVisibility(View.GONE);
				}else{
					type1.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				TextView type2 = (TextView)contentView.findViewById(R.id.type2);
				type2.setText(item.value+"");
				if(item.value == 0){
					type2.setVisibility(View.GONE);
				}else{
					type2.setVisibility(View.VISIBLE);
				}
				break;
			case 3:
				TextView type3 = (TextView)contentView.findViewById(R.id.type3);
				type3.setText(item.value+"");
				if(item.value == 0){
					type3.setVisibility(View.GONE);
				}else{
					type3.setVisibility(View.VISIBLE);
				}
				break;
			case 4:
				TextView type4 = (TextView)contentView.findViewById(R.id.type4);
				type4.setText(item.value+"");
				if(item.value == 0){
					type4.setVisibility(View.GONE);
				}else{
					type4.setVisibility(View.VISIBLE);
				}
				break;
			// Type 5 is the message badge, with the same hide-on-zero rule.
			case 5:
				TextView messageType = (TextView)contentView.findViewById(R.id.message_type);
				messageType.setText(item.value+"");
				if(item.value == 0){
					messageType.setVisibility(View.GONE);
				}else{
					messageType.setVisibility(View.VISIBLE);
				}
				break;
			// Types 6 to 8 show their number even when it is zero.
			case 6:
				TextView iconTextView = (TextView)contentView.findViewById(R.id.ida_icon);
				iconTextView.setText(item.value+"");
				break;
			case 7:
				TextView suipian = (TextView)contentView.findViewById(R.id.suipian);
				suipian.setText(item.value+"");
				break;
			case 8:
				TextView fans = (TextView)contentView.findViewById(R.id.fans);
				fans.setText(item.value+"");
				break;
			// Type 9 switches the VIP look: zero gives the bottom_color text and the notvip image,
			// any other value the vip color and the red_crydst image; the label stays VIP either
			// way.
			case 9:
				ImageView vipImage = (ImageView)contentView.findViewById(R.id.vip_icon);
				TextView vipTextView = (TextView)contentView.findViewById(R.id.vip_text);
			    if(item.value == 0){
			    	vipTextView.setTextColor(contentView.getResources().getColor(R.color.bottom_color));
			    	vipImage.setImageResource(R.drawable.notvip);
			    	vipTextView.setText("VIP");
			    }else{
			    	vipImage.setImageResource(R.drawable.red_crydst);
			    	vipTextView.setTextColor(contentView.getResources().getColor(R.color.vip));
			    	vipTextView.setText("VIP");
		    	}
			    break;
			// Both branches store item.value, so hasReferee just mirrors it; with no break this
			// case falls into default, which does nothing.
			case 80:
				if(item.value == 0){
					hasReferee = 0;
				}else{
					hasReferee = item.value;
				}
			default:
				break;
			}
		}
	}
	
	/**
	 * Expects non-null data; the avatar loads asynchronously from data.face, cached on disk but
	 * not in memory, so a reload reads from disk instead of the network.
	 */
	public void setData(GetMyInfoResponse.UserInfoData data){
		this.userInfo = data;
		DisplayImageOptions options = new DisplayImageOptions.Builder()
        .cacheInMemory(false).cacheOnDisk(true).build();
		ImageLoader.getInstance().displayImage(data.face,headerImageView,options);
		nameTextView.setText(data.name);
		phoneNumber.setText(data.tel);
		// Attached only here, after userInfo is set, so an avatar click always finds a profile to
		// pass on.
		headerImageView.setOnClickListener(this);
	}
}
