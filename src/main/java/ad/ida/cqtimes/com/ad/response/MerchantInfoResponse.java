/*
 * Reads merchant details: phone, longitude, latitude and address are required strings, while the
 * follow flag, title and image are optional.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import org.json.JSONException;

/**
 * 商家信息获取
 */
public class MerchantInfoResponse extends Response{
	/**********************************
	 * 
	 * {
		  "tel":"联系电话",
		  "lng":"经度", 
		  "lat":"纬度",
		  "address":"地址",
		  "is_follow": “1/0,”,
                 "title":"",
                 "img":""
	 * } 
	 */
	
	public String tel;
	public String lng;
	public String lat;
	public String address;
	//是否关注
	public int is_follow = 0;
    public String title;
    public String img_url;
	
	@Override
	protected void jsonToObject() throws JSONException {
        tel = reposonJson.getString("tel");
        lng = reposonJson.getString("lng");
        lat = reposonJson.getString("lat");
        address = reposonJson.getString("address");
        // optInt gives 0 when is_follow is absent or not numeric, the same as the field's default.
        is_follow = reposonJson.optInt("is_follow");
        title = reposonJson.optString("title");
        img_url = reposonJson.optString("img");
	}

}
