package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;

/**
 * 意见反馈
 */
public class FeedBackResponse extends Response{
	
	/***********************************
	 * Json 示例
	 * 
	 * 
	 * {
	 *     "reponse": "200",
	 *     "message": "ok",
	 *     "data": null
	 *  }
	 */
	
	
	@Override
	protected void jsonToObject() throws JSONException {
		
	}

}
