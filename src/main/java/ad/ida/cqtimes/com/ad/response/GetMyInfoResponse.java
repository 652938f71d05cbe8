package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息
 */
public class GetMyInfoResponse extends Response{
	
	/**
	 * This is set only after a successful parse. It stays null if "data" is missing.
	 */
	public UserInfoData userInfoData;
	
	public static class UserInfoData {
		public String uid;
		public String status;
		public String name;
		public String gender;
		public String face;
		public String tel;
		public String email;
		public String qq;
		public String wechat;
		public String dk;
		public String vip_level;
		public String salary;
		public String industry;
		public String district;
		public String create_time;
		public String birthday;
		
		/**
		 * Every field is required. A single absent key throws JSONException and no object is
		 * returned. Values are kept as strings even when numeric, for example "vip_level".
		 */
		public static UserInfoData jsonToData(JSONObject jsonObject) throws JSONException {
			UserInfoData uid = new UserInfoData();
			uid.uid = jsonObject.getString("uid");
			uid.status = jsonObject.getString("status");
			uid.name = jsonObject.getString("name");
			uid.gender = jsonObject.getString("gender");
			uid.face = jsonObject.getString("face");
			uid.tel = jsonObject.getString("tel");
			uid.email = jsonObject.getString("email");
			uid.qq = jsonObject.getString("qq");
			uid.wechat = jsonObject.getString("wechat");
			uid.dk = jsonObject.getString("dk");
			uid.vip_level = jsonObject.getString("vip_level");
			uid.salary = jsonObject.getString("salary");
			uid.industry = jsonObject.getString("industry");
			uid.district = jsonObject.getString("district");
			uid.create_time = jsonObject.getString("create_time");
			uid.birthday = jsonObject.getString("birthday");
			return uid;
		}
	}
	
	@Override
	protected void jsonToObject() throws JSONException {
		// The user fields sit under "data", not at the top level of the response.
		JSONObject dataJson = reposonJson.getJSONObject("data");
		userInfoData = UserInfoData.jsonToData(dataJson);
	}

}
