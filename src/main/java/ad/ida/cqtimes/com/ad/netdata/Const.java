/*
 * Integer codes for the network layer: one server error code and a run of action codes. The action
 * values are all distinct and cover 274 through 346 with no gaps, so each value can identify one
 * action; the next unused value is 347. Most constants are declared in rising order, and the
 * exceptions are gathered near the end of the class.
 */
package ad.ida.cqtimes.com.ad.netdata;

public class Const {
	/**
	 * At 5401 this lies well outside the 274 to 346 action range, so it cannot collide with any
	 * action code.
	 */
	public final static int NET_ERROR_CODE_NEED_LOGIN = 5401; 
	
	/**
	 * 获取系统设置信息
	 */
	public final static int GET_SETTING_ACTION = 274;
	
	/**
	 * 275 directly follows GET_SETTING_ACTION's 274. The next values, 276 to 278, are declared
	 * near the end of the class, and 279 is declared after 281.
	 */
	public final static int GET_HOME_IMAGE_ITEM_ACTION = 275;

	/**
	 * 登陆行为
	 */
	public final static int LOGIN_ACTION = 280;

	
	/**
	 * 获取首页banner图、内容详情
	 */
	public final static int GET_HOME_PAGE_DATA_ACTION = 281;

	/**
	 * 首页推荐
	 */
	public final static int POST_TUIJIAN_ACTION = 279;
	
	/**
	 * 商城首页广告,商家店铺
	 */
	public final static int GET_MALLP_INDEX_AD_ACTION = 282;

	/**
	 * 首页获取商城消息
	 */
	public final static int GET_SHOP_PRODUCT_ACTION = 283;

	/**
	 * Values 284 through 289 run consecutively on from GET_SHOP_PRODUCT_ACTION's 283.
	 */
	public final static int LOOK_AD_ACTION = 284;

	public final static int PRODUCT_DETAIL_ACTION = 285;

	public final static int FAVORITE_ACTION = 286;

	public final static int SET_FAVORITE_ACTION = 287;

	public final static int ADDRESS_LIST_ACTION = 288;

	public final static int MALL_INDEX_OPTION = 289;

	/**
	 * 系统消息
	 */
	public final static int GET_SYSTEM_MESSAGE_ACTION = 290;

	public final static int GET_CUSTOM_MESSAGE_ACTION = 291;

	/**
	 * 获取金币信息
	 */
	public final static int GET_COIN_ACTION = 292;

	/**
	 * 我的
	 */
	public final static int GET_MY_INFO_ACTION = 293;

	/**
	 * 获取订单信息
	 */
	public final static int GET_ORDER_INFO_ACTION = 294;

	/**
	 * 更改个人信息
	 */
	public final static int CHANGE_MY_INFO_ACTION = 295;

	/**
	 * 更改生日
	 */
	public final static int CHANGE_BIRTHDAY_ACTION = 296;

	/**
	 * 行业列表
	 */
	public final static int INDUSTY_ACTION = 297;

	/**
	 * 薪资列表
	 */
	public final static int SALARY_LIST_ACTION = 298;

	/**
	 * 修改行业
	 */
	public final static int CHANGE_INDUSTY_ACTION = 299;

	/**
	 * 修改工资
	 */
	public final static int CHANGE_SALARY_ACTION = 300;

	/**
	 * 修改性别
	 */
	public final static int CHANGE_SEX_ACTION = 301;

	/**
	 * 获取该地区行业薪资,需要显示的地区列表接口
	 */
	public final static int CHANGE_DISTRICT_ACTION = 302;
	
	/**
	 * 获取商家积分排行榜首列表接口
	 */
	public final static int GET_SCORE_TOP_ACTION = 303;
	
	/**
	 * 获取地区商家排行榜接口
	 */
	public final static int GET_RANKING_ACTION = 304;
	/**
	 * 获取任务列表接口
	 */
	public final static int GET_TASK_LIST_ACTION = 305;
	
	/**
	 * 领取任务奖励
	 */
	public final static int GET_TASK_PRIZE_ACTION = 306;
	
	/**
	 * 307 continues the sequence after GET_TASK_PRIZE_ACTION's 306.
	 */
	public final static int SET_DEFAULT_ADDRESS_ACTION = 307;
	
	/**
	 * 删除收货地址接口
	 */
	public final static int DELETE_ADDRESS_ACTION = 308;
	
	/**
	 * 获取商品收藏列表接口
	 */
	public final static int PRODUCT_SERVER_COLL_ACTION = 309;
	
	/**
	 * 自定义收藏
	 */
	public final static int CUSTOM_COLL_ACTION = 310;
	
	/**
	 * 消费券列表
	 */
	public final static int COUPON_LIST_ACTION = 311;
	
	/**
	 * 粉丝列表
	 */
	public final static int FANS_LIST_ACTION = 312;
	
	/**
	 * 注销
	 */
	public final static int LOGOUT_ACTION = 313;
	
	/**
	 * 314 fills the slot between LOGOUT_ACTION (313) and CANCEL_ORDER_ACTION (315).
	 */
	public final static int GET_VIP_INFO_ACTION = 314;
	
	/**
	 * 取消订单
	 */
	public final static int CANCEL_ORDER_ACTION = 315;
	
	/**
	 * 去支付行为
	 */
	public final static int PAYMENT_AGAIN_ACTION = 316;
	
	/**
	 * 确认领货
	 */
	public final static int CHECK_I_GET_GOODS_ACTION = 317;
	
	/**
	 * 全网搜 热门搜索
	 */
	public final static int SEARCH_HOT_KEY_ACTION = 318;
	
	/**
	 * 搜索列表使用关键字搜索
	 */
	public final static int SEARCH_LIST_USE_KEY_ACTION = 319;
	
	/**
	 * 返回地区商品信息
	 */
	public final static int SEARCH_PRODUCT_BY_AREA_ACTION = 320;
	
	/**
	 * 返回规定下单方式的商品
	 */
	public final static int SEARCH_PRODUCT_BY_BUY_WAY_ACTION = 321;
	
	/**
	 * 返回规定价格类型的商品
	 */
	public final static int SEARCH_PRODUCT_BY_PRICE_TYPE_ACTION = 322;
	
	/**
	 * 323 lies between SEARCH_PRODUCT_BY_PRICE_TYPE_ACTION (322) and CHANGE_FACE_ACTION (324).
	 * Unlike most names here, it has no _ACTION suffix.
	 */
	public final static int CHANGE_HOME_DATA_ONE_TIME = 323;
	
	/**
	 * 更改头像
	 */
	public final static int CHANGE_FACE_ACTION = 324;
	
	public final static int EDIT_ADDRESS_ACTION = 325;

	public final static int CHANGE_PASSWORD_ACTION = 326;
	
	public final static int SEND_FEED_BACK_ACTION = 327;
	
	/**
	 * 版本更新
	 */
	public final static int CHECK_UPDATE_ACTION = 328;
	
	public final static int ORDER_GET_ADDRESS_ACTION = 329;
	
	public final static int ORDER_DETAIL_ACTION = 330;
	
	public final static int PUSH_ORDER_NUMBER_ACTION = 331;
	
	/**
	 * 无需登录 用ID支付
	 */
	public final static int PAY_OVER_ACTION = 332;
	
	/**
	 * 线上需要登录 用ID支付
	 */
	public final static int PAY_OVER_XIANSHANG_ACTION = 333;
	/**
	 * 商家拍的照片
	 */
	public final static int MERCHANT_PHOTO_ACTION = 334;
	
	/**
	 * 獲取禮券信息
	 */
	public final static int GET_PRESENT_ACTION = 336;
	
	/**
	 * 337 comes after GET_PRESENT_ACTION's 336, while 335 itself is assigned near the end of the
	 * class.
	 */
	public final static int GET_MERCHANT_INFO_BY_AD_ID = 337;
	
	/**
	 * 获取identify图片
	 */
	public final static int GET_IDENTIFY_IMAGE = 338;
	
	/**
	 * 根据手机及identify获取图片
	 */
	public final static int GET_SMSIDENTIFY_IMAGE = 339;
	
	/**
	 * 修改密码
	 */
	public final static int MODIFY_PASSWORD = 340;
	
	/**
	 * 获取签到状态
	 */
	public final static int GET_SIGN_STATUS = 341;
	
	/**
	 * 收藏取消收藏
	 */
	public final static int CANCEL_COLLECTION = 342;
	
	/**
	 * 取消收藏自定义
	 */
	public final static int CANCEL_CUSTOM_COLLECTION = 343;
	
	/**
	 * 验证订单
	 */
	public final static int VERIFY_ORDER = 345;
	
	/**
	 * These five break the order: 344 sits numerically between CANCEL_CUSTOM_COLLECTION (343) and
	 * VERIFY_ORDER (345), 335 sits between 334 and 336, and 276 to 278 sit between 275 and 279.
	 */
	public final static int REMOVE_ORDER = 344;
	public final static int USER_CHECK_IN_ACTION = 335;
	public final static int CHECK_ACCOUNT_ACTION = 276;
	public final static int CHECK_VCODE_ACTION = 277;
	public final static int REGISTER_SET_PASSWORD_ACTION = 278;

	/**
	 * 346 is the highest value in use.
	 */
	public final static int SHARE_COMPLETE = 346;


}
