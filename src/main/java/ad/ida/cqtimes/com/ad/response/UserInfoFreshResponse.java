/*
 * Turns each element of the "data" array into a NotiInfo through NotiInfo.jsonToData, keeping
 * array order.
 */
package ad.ida.cqtimes.com.ad.response;

import com.dalvozo.network.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoFreshResponse extends Response{
	
	public List<NotiInfo> notiList;

	@Override
	protected void jsonToObject() throws JSONException {
		notiList = new ArrayList<NotiInfo>();
		JSONArray data = reposonJson.getJSONArray("data");
		for(int i=0;i<data.length();i++){
			notiList.add(NotiInfo.jsonToData(data.getJSONObject(i)));
		}
	}

	/**
	 * One notice entry: a name plus an integer type and value.
	 */
	public static class NotiInfo{
		public String name;
		public int type;
		public int value;
		
		public static NotiInfo jsonToData(JSONObject item) throws JSONException{
			NotiInfo info = new NotiInfo();
			info.name = item.getString("name");
			// type is read as a string and then parsed, so a non-numeric value throws
			// NumberFormatException, not JSONException.
			info.type = Integer.parseInt(item.getString("type"));
			info.value = item.getInt("value");
			return info;
		}
	}
}
