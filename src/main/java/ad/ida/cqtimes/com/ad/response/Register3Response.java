/*
 * Reads the last registration reply into a UserInfo: the top-level token plus the uid, name and
 * avatar from the nested user_info object.
 */
package ad.ida.cqtimes.com.ad.response;

import ad.ida.cqtimes.com.ad.data.UserInfo;

import com.dalvozo.network.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册的第三个接口
 */
public class Register3Response extends Response {
    /***********************************
     * Json 示例
     *
     *
     * {
     *     "token": “ad12hbs3jk1n098lk...”,
     *     "user_info": {
     *         "uid": "1",
     *         "name": "用户名"，
     *          "face": "头像地址"
     *     }
     *  }
     */


    public UserInfo userInfo;


    @Override
    protected void jsonToObject() throws JSONException {
        userInfo = new UserInfo();
        JSONObject userInfoJSON = reposonJson.getJSONObject("user_info");
        // uid is text converted to int, so "1" becomes 1. Non-numeric text throws
        // NumberFormatException, and missing keys throw JSONException.
        userInfo.uid = Integer.parseInt(userInfoJSON.getString("uid"));
        userInfo.token = reposonJson.getString("token");
        userInfo.name = userInfoJSON.getString("name");
        userInfo.face = userInfoJSON.getString("face");
    }
}
