/*
 * Turns the industry array into a list of id and name pairs, keeping both as strings.
 */
package ad.ida.cqtimes.com.ad.response;

import ad.ida.cqtimes.com.ad.data.IndustryData;

import com.dalvozo.network.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取行业
 */
public class IndustryResponse extends Response{
	
	public List<IndustryData> dataList;
	
	@Override
	protected void jsonToObject() throws JSONException {
		dataList = new ArrayList<IndustryData>();
        // The array is required, and so are id and name on each item. An empty array gives an
        // empty list, and a numeric id such as 3 is stored as "3".
        JSONArray industryArray = reposonJson.getJSONArray("industry");
        for (int i = 0; i < industryArray.length(); i++) {
			JSONObject item = industryArray.getJSONObject(i);
			IndustryData data = new IndustryData();
			data.id = item.getString("id");
			data.name = item.getString("name");
			dataList.add(data);
		}
	}

}
