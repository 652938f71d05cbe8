/*
 * jsonToObject is empty, and the message in the sample reply is not stored.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;

public class ChangePasswordResponse extends Response {

	// {"code":180000,"data":{"msg":"密码修改成功"}}

	@Override
	protected void jsonToObject() throws JSONException {
	}
}
