/*
 * Reply whose body is not mapped to any field.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;

public class TuiJianResponse extends Response {

	@Override
	protected void jsonToObject() throws JSONException {
	}

}
