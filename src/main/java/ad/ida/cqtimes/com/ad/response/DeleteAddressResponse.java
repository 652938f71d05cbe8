/*
 * jsonToObject reads nothing, so addressId stays null, and the sample reply's address_id is not
 * kept.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;

public class DeleteAddressResponse extends Response {
	
	/**
	 * {"code":180000,"data":{"address_id":"16"}}
	 */
	
	public String addressId;
	
	@Override
	protected void jsonToObject() throws JSONException {
	}
}
