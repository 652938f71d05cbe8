/*
 * Reads the points figure, as a string, from the nested "data" object of a check-in reply.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;

public class UserCheckInResponse extends Response {
	public String point;

	@Override
	protected void jsonToObject() throws JSONException {
		point = reposonJson.getJSONObject("data").getString("point");
	}

}
