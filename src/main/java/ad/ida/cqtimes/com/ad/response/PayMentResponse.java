/*
 * Reads the withdrawable total as text, and requires total_amt to be present.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;

/**
 * 提现申请
 */
public class PayMentResponse extends Response{
	/********************************
     *  {
     *"total_amt": "可提现总额"
       }
	 *
	 */
	
	public String total_amt;
    /**
     * orderId is not filled in by jsonToObject.
     */
    public String orderId;
	
	@Override
	protected void jsonToObject() throws JSONException {
        total_amt = reposonJson.getString("total_amt");
	}

}
