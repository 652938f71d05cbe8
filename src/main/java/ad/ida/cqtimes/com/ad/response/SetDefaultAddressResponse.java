/*
 * Reply for setting a default address; the body is not parsed into any field.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;

public class SetDefaultAddressResponse extends Response {

	public String addressId;

	@Override
	protected void jsonToObject() throws JSONException {
	}

}
