/*
 * Reads the login reply: a session token at the top level and the uid, name and avatar from the
 * nested user_info object, all gathered into one UserInfo.
 */
package ad.ida.cqtimes.com.ad.response;

import ad.ida.cqtimes.com.ad.data.UserInfo;

import com.dalvozo.network.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginResponse extends Response{
	
	/***********************************
	 * Json 示例
	 * 
	 * {
	 *     "token": "ad12hbs3jk1n098lk...",
	 *     "user_info": {
	 *         "uid": "1",
	 *         "name": "用户名"，
	 *          "face": "头像地址"
	 *     }
	 * 
	 *  }
	 */
	
	//提交给服务器的参数
	public String phoneNumber;
	/**
	 * phoneNumber and password are not filled in or read by jsonToObject.
	 */
	public String password;
	
	//服务器返回的参数
	public UserInfo userInfo;
	
	
	
	@Override
	protected void jsonToObject() throws JSONException {
		userInfo = new UserInfo();
		JSONObject userInfoJSON = reposonJson.getJSONObject("user_info");
		// uid arrives as text and is converted to int, so "1" becomes 1; non-numeric text throws
		// NumberFormatException.
		userInfo.uid = Integer.parseInt(userInfoJSON.getString("uid"));
		// The token comes from the top-level object, not from user_info.
		userInfo.token = reposonJson.getString("token");
		userInfo.name = userInfoJSON.getString("name");
		userInfo.face = userInfoJSON.getString("face");
	}

}
