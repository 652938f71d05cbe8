/*
 * Copies membership details from top-level keys into a new VipInfoData.
 */
package ad.ida.cqtimes.com.ad.response;

import ad.ida.cqtimes.com.ad.data.VipInfoData;

import com.dalvozo.network.Response;

import org.json.JSONException;

public class VipInfoResponse extends Response{

	public VipInfoData vipInfoData;
	
	@Override
	protected void jsonToObject() throws JSONException {
		
		vipInfoData = new VipInfoData();
		vipInfoData.face = reposonJson.getString("face");
		vipInfoData.name = reposonJson.getString("name");
		vipInfoData.vip_level = reposonJson.getString("vip_level");
		vipInfoData.amt = reposonJson.getString("amt");
		// Only show_amt is optional and becomes "" when absent. Every other key is required, and a
		// missing one throws JSONException.
		vipInfoData.show_amt = reposonJson.optString("show_amt");
		vipInfoData.expire_time = reposonJson.getString("expire_time");
		vipInfoData.order_id = reposonJson.getString("order_id");

	}

}
