/*
 * Reply for claiming a task prize; the body is not mapped to fields.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;

public class TaskPrizeResponse extends Response {

	@Override
	protected void jsonToObject() throws JSONException {
	}

}
