/*
 * Parsing reads nothing from the reply, so type and value stay null after jsonToObject runs.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;

public class ChangeMyInfoResponse extends Response {
	/**
	 * {"code":180000,"data":{"type":"nickname","value":"啊啊啊"}}
	 */
	public String type;
	public String value;

	@Override
	protected void jsonToObject() throws JSONException {

	}

}
