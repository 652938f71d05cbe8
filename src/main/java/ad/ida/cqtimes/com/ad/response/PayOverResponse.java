/*
 * Reads the payment-complete reply, including a ticket code and an order id. The QR code is read
 * only for one buy type.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;

/**
 * 支付完成
 */
public class PayOverResponse extends Response {

    public String ticket_code;
    public String buyType;
    public String qrcode;
    public String order_id;

    @Override
    protected void jsonToObject() throws JSONException {
        ticket_code = reposonJson.getString("ticket_code");
        order_id = reposonJson.getString("order_id");
        // buyType must be set before parsing; when it is "2", qrcode is also required.
        if(buyType.equals("2")){
            qrcode = reposonJson.getString("qrcode");
        }
    }
}
