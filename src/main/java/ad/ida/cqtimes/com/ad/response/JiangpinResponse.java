/*
 * Turns the prize record list into JiangpinData entries with title, image, quantity, merchant
 * title and note, all kept as strings.
 */
package ad.ida.cqtimes.com.ad.response;

import ad.ida.cqtimes.com.ad.data.JiangpinData;

import com.dalvozo.network.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获奖纪录
 */
public class JiangpinResponse extends Response{
	
	/***************
	 *
	 * 
	 * {
		"list": [
		        {
		            "title": "好乐赌 低保全民站起来彩票",
		            "img": "图片地址",
		            "qty": "2",
		            "merchant_title" :"",
		            "note": ""
		        }
		    ]
		}
	 */
	
	
	public List<JiangpinData> dataList;
	
	@Override
	protected void jsonToObject() throws JSONException {
		// getString needs every one of the five keys on each item, even when its value is an empty
		// string. A missing key throws and stops the parse partway through the list.
		dataList = new ArrayList<JiangpinData>();
        JSONArray list = reposonJson.getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			JiangpinData jd = new JiangpinData();
			jd.title = item.getString("title");
			jd.img = item.getString("img");
			jd.qty = item.getString("qty");
			jd.merchant_title = item.getString("merchant_title");
			jd.note = item.getString("note");
			dataList.add(jd);
		}
	}

}
