/*
 * Reads have_new, which must be present. Only when it is 1 are describe, version_code and
 * download_url required from the nested data object; force is read by optInt, so a missing one
 * gives 0.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdateResponse extends Response {

	public String des;

	public String version_code;

	public int have_new;

	public String download_url;

	public int is_force = 0;

	@Override
	protected void jsonToObject() throws JSONException {

		have_new = reposonJson.getInt("have_new");
		if (have_new == 1) {

			JSONObject dataJson = reposonJson.getJSONObject("data");
			des = dataJson.getString("describe");
			version_code = dataJson.getString("version_code");
			download_url = dataJson.getString("download_url");
			is_force = dataJson.optInt("force");
		}
	}

}
