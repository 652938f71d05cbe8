/*
 * jsonToObject is empty, so parsing this reply stores no data.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;

public class FavoriteResponse extends Response {

	@Override
	protected void jsonToObject() throws JSONException {
	}

}
