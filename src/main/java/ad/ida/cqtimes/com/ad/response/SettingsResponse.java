/*
 * Reads the nested "data" object into a new ApiUpDateData, taking the API host as a string and the
 * version as an integer.
 */
package ad.ida.cqtimes.com.ad.response;

import ad.ida.cqtimes.com.ad.data.ApiUpDateData;

import com.dalvozo.network.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsResponse extends Response{
	
	public ApiUpDateData data;

	@Override
	protected void jsonToObject() throws JSONException {
		data = new ApiUpDateData();
		JSONObject dataJson = reposonJson.getJSONObject("data");
		data.api_host = dataJson.getString("api_host");
		// getInt throws JSONException if version is absent or not numeric.
		data.version = dataJson.getInt("version");
	}

}
