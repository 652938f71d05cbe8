package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;

/**
 * 注销
 *
 */
public class LogoutResponse extends Response{
	
	
	/****************
	 *  {
		  "reponse"： "200",
		  "message"： "ok",
		  "data"： null 
		 }
	 */
	

	@Override
	protected void jsonToObject() throws JSONException {
		
	}

}
