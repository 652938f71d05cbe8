/*
 * Reads the real-name verification token and url; optString leaves each as an empty string when
 * its key is absent.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;

/**
 * 实名认证初始化
 */
public class IdentifyResponse extends Response{
	
	public String token;
    public String url;
	
	@Override
	protected void jsonToObject() throws JSONException {
		token = reposonJson.optString("token");
        url = reposonJson.optString("url");
	}

}
