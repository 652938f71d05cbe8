/*
 * Maps each fans_list element to a FansData holding uid, point, name, face and vip_level as
 * strings, all of them required.
 */
package ad.ida.cqtimes.com.ad.response;

import ad.ida.cqtimes.com.ad.data.FansData;

import com.dalvozo.network.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FansResponse extends Response {
	
	public List<FansData> fList;

	@Override
	protected void jsonToObject() throws JSONException {
		// A fresh list is made on each parse. Any missing key throws JSONException, and the
		// entries already added are kept.
		fList = new ArrayList<FansData>();
		JSONArray fans_list = reposonJson.getJSONArray("fans_list");
		for (int index = 0; index < fans_list.length(); index++) {
			
			JSONObject fansObject = fans_list.getJSONObject(index);
			
			FansData fData = new FansData();
			fData.uid = fansObject.getString("uid");
			fData.point = fansObject.getString("point");
			fData.name = fansObject.getString("name");
			fData.face = fansObject.getString("face");
			fData.vip_level = fansObject.getString("vip_level");
			fList.add(fData);
		}
	}
}
