/*
 * Reads the token from the first registration step and requires it to be present.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;

/**
 * 注册的第一个接口
 */
public class Register1Response extends Response {
    /***********************************
     * Json 示例
     *
     *
     * {
     *     "token": “ad12hbs3jk1n098lk...”,
     *     "lasttime": “紧跟的接口重发密码剩余时间，单位秒，默认为 60”
     *  }
     */

    public String token;

    @Override
    protected void jsonToObject() throws JSONException {
        // lasttime is not read, and getString throws if token is missing.
        token = reposonJson.getString("token");
    }
}
