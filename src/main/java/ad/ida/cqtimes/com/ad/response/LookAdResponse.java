/*
 * Parses the ad-viewing reward list: the limit and daily values come from a point object, then
 * each ad_list item becomes an AdData.
 */
package ad.ida.cqtimes.com.ad.response;

import ad.ida.cqtimes.com.ad.data.AdData;

import com.dalvozo.network.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 看广告积分列表
 */
public class LookAdResponse extends Response{
	
	public List<AdData> addataList;
    /**
     * Both values are read with getInt from the point object, so that object and both keys must be
     * present.
     */
    public int limit;
    public int daily;
	
	@Override
	protected void jsonToObject() throws JSONException {
		addataList = new ArrayList<AdData>();

        JSONObject pointJson = reposonJson.getJSONObject("point");
        limit = pointJson.getInt("limit");
        daily = pointJson.getInt("daily");

        //开始处理广告数据
        JSONArray ad_list = reposonJson.getJSONArray("ad_list");
        for (int i = 0; i < ad_list.length(); i++) {
            JSONObject item = ad_list.getJSONObject(i);
            // point and name are optional per item: if a key is absent, point stays 0 and name
            // stays an empty string, rather than throwing.
            int point = 0;
            if (item.has("point")){
                point = item.getInt("point");
            }
            String name = "";
            if (item.has("name")){
                name = item.getString("name");
            }
            // The arguments are passed in the order id, point, name, image, jump URL, dk, merchant
            // id and share URL. merchant_id is read as a string, and share_url is the only
            // optional key here, defaulting to an empty string.
            addataList.add(new AdData(item.getInt("id"), point
                    , name
                    , item.getString("img")
                    , item.getString("jump_url")
                    , item.getLong("dk")
                    , item.getString("merchant_id")
                    , item.optString("share_url")));
        }

	}

}
