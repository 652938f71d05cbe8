package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;

/**
 * 注册的第二个接口
 */
public class Register2Response extends Response {
    /***********************************
     * Json 示例
     *
     *
     * {
     * 	"reponse": "200",
     * 	"message": "ok",
     * 	"data": null
     * }
     */

    @Override
    protected void jsonToObject() throws JSONException {
    }
}
