/*
 * Reads the current user's profile from the nested data object into a UserInfoData holder, and
 * keeps every field as a String.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息
 */
public class GetMyInfoResponse extends Response{
	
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
		 * Builds a new holder field by field with getString, so each of the sixteen keys is
		 * required. A single missing key throws JSONException and no partial object is returned.
		 * Numeric JSON values such as a uid of 1 come back as text, here "1".
		 */
		public static UserInfoData jsonToData(JSONObject jsonObject) throws JSONException {
			UserInfoData info = new UserInfoData();
			info.uid = jsonObject.getString("uid");
			info.status = jsonObject.getString("status");
			info.name = jsonObject.getString("name");
			info.gender = jsonObject.getString("gender");
			info.face = jsonObject.getString("face");
			info.tel = jsonObject.getString("tel");
			info.email = jsonObject.getString("email");
			info.qq = jsonObject.getString("qq");
			info.wechat = jsonObject.getString("wechat");
			info.dk = jsonObject.getString("dk");
			info.vip_level = jsonObject.getString("vip_level");
			info.salary = jsonObject.getString("salary");
			info.industry = jsonObject.getString("industry");
			info.district = jsonObject.getString("district");
			info.create_time = jsonObject.getString("create_time");
			info.birthday = jsonObject.getString("birthday");
			return info;
		}
	}
	
	@Override
	protected void jsonToObject() throws JSONException {
		// The user fields sit under "data" rather than at the top level, so a missing or JSON-null
		// data value makes getJSONObject throw before any field is read.
		JSONObject dataJson = reposonJson.getJSONObject("data");
		userInfoData = UserInfoData.jsonToData(dataJson);
	}

}
