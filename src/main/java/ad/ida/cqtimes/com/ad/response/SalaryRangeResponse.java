/*
 * Parses the "salary" array of a reply into a list of SalaryRangeData id/value pairs, one for each
 * element, kept in array order.
 */
package ad.ida.cqtimes.com.ad.response;

import ad.ida.cqtimes.com.ad.data.SalaryRangeData;

import com.dalvozo.network.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalaryRangeResponse extends Response{

	public List<SalaryRangeData> dataList;
	
	@Override
	protected void jsonToObject() throws JSONException {
		// An empty array leaves an empty list. A missing key throws JSONException and leaves the
		// list partly filled.
		dataList = new ArrayList<SalaryRangeData>();
		JSONArray salary = reposonJson.getJSONArray("salary");
		for(int i=0;i<salary.length();i++){
			JSONObject item = salary.getJSONObject(i);
			SalaryRangeData data = new SalaryRangeData();
			data.id = item.getString("id");
			data.value = item.getString("value");
			dataList.add(data);
		}

	}

}
