/*
 * Keeps only the reply's code as text via optString, so an absent code gives an empty string.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;

public class CancelCollectionResponse extends Response {
	public String code;

	@Override
	protected void jsonToObject() throws JSONException {
		code = reposonJson.optString("code");
	}

}
