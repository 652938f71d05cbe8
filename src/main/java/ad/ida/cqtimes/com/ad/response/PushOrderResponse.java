/*
 * Reads the order id, the amount and the payment method returned for a pushed order.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;

/**
 * 获取支付信息
 */
public class PushOrderResponse extends Response {
    public String order_id;
    public String total_amt;
    public int pay_method;

    @Override
    protected void jsonToObject() throws JSONException {
        order_id = reposonJson.getString("order_id");
        // The amount is read as a double and turned into text, so 12 becomes "12.0".
        total_amt = ""+reposonJson.getDouble("total_amt");
        pay_method = reposonJson.getInt("pay_method");
    }

}
