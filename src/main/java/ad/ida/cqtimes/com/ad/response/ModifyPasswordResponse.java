/*
 * Reads only the result code of the password reset, as text.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;

/**
 * 忘记密码修改密码
 */
public class ModifyPasswordResponse extends Response{
	
	/***********************************
	 * Json 示例
	 * 
	 * 
	 * {
	 *     "code": “成功/错误码 ”
	 *  }
	 */
	
	//服务器返回的参数
	public String code;
	
	@Override
	protected void jsonToObject() throws JSONException {
		// optString gives an empty string when code is absent.
		code = reposonJson.optString("code");
	}

}
