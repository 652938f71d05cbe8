/*
 * Reads the SMS verification reply's code and msg as text.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;

/**
 * 验证码回调
 */
public class SMSIdentifyResponse extends Response{
	
	/***********************************
	 * Json 示例
	 * 
	 * 
		{
		    "code": “成功/错误码”,
		    "msg":"短信验证码",
		}
	 */
	
	public String code;
    public String msg;
	
	
	@Override
	protected void jsonToObject() throws JSONException {
		// optString returns an empty string for either key when it is absent, so this parse does
		// not fail on them.
		code = reposonJson.optString("code");
        msg = reposonJson.optString("msg");
	}

}
