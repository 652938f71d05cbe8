/*
 * Turns the splash screen's img_list array into a list of image entries, each holding an id, an
 * image URL and a dk value.
 */
package ad.ida.cqtimes.com.ad.response;

import ad.ida.cqtimes.com.ad.data.HomeSplashImageData;

import com.dalvozo.network.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动界面图片
 */
public class HomeImagResponse extends Response{
	
	public List<HomeSplashImageData> picList;
	
	@Override
	protected void jsonToObject() throws JSONException {
		// The list is replaced on every parse, so an empty img_list gives an empty list. If any
		// item lacks id, img_url or dk, the parse throws and the list keeps only the entries added
		// before that item.
		picList = new ArrayList<HomeSplashImageData>();
		JSONArray imgList = reposonJson.getJSONArray("img_list");
		for (int i = 0; i < imgList.length(); i++) {
			JSONObject item = imgList.getJSONObject(i);
			HomeSplashImageData adData = new HomeSplashImageData();
			adData.id = item.getInt("id");
			adData.img_url = item.getString("img_url");
			adData.dk = item.getLong("dk");
			picList.add(adData);
		}
	}

}
