package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;

/**
 * Nothing is parsed; the sample shows the district shape with a centre and a northeast/southwest
 * bounding box.
 */
public class DistrictInfoResponse extends Response {

	/**
	 * { "id": 3, "center": { "latitude": 30.582346000000000, "longitude":
	 * 104.070791000000000 }, "larr": { "northeast": { "latitude":
	 * 30.596114000000000, "longitude": 104.099137000000000 }, "southwest": {
	 * "latitude": 30.551663000000000, "longitude": 104.046559000000000 } },
	 * "name": "锦江区" }
	 */

	@Override
	protected void jsonToObject() throws JSONException {
	}
}
