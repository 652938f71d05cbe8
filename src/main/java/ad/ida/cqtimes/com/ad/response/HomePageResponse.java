/*
 * Parses the home page reply into two lists: gallery banner entries and exchange goods entries.
 * Both lists are created first and then filled from their arrays, so if either array is missing
 * the parse throws JSONException.
 */
package ad.ida.cqtimes.com.ad.response;

import ad.ida.cqtimes.com.ad.data.HomeAdData;
import ad.ida.cqtimes.com.ad.data.HomeExchangeData;

import com.dalvozo.network.Response;
import com.dalvozo.network.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomePageResponse extends Response{
	
	/*****************************
	 * 
	 
	  {
      "response": "200",
      "message": "ok",
      "data": {
              "gallery": [
                      {
                              "id": "1",
                              "img_url": "图片地址",
                              "url_type": "1",
                              “jump_url": “跳转 H5”
                              "jump_id": "商品或者广告 id",
                              "dk": "时间戳",
                                  "merchant_id":"商户 ID"
                      }
              ],
              "exchange": [
                      {
                              "img_url":"",
                              "name":"",  
                              "point":"积分价格",
                              "price":"现金价格"
                              "jump_url":"跳转地址", 
                              "id": "商品或者广告 id",
                              "dk": "时间戳"
                      }
              ]
      }
	 * 
	 */

    //服务器返回的参数
	public List<HomeAdData> adDataList;
	public List<HomeExchangeData> exchangeDataList;
	
	@Override
	protected void jsonToObject() throws JSONException {
		// Both lists are created before either array is read, so after a failed parse they are
		// non-null but may be empty or partly filled.
		adDataList = new ArrayList<HomeAdData>();
        exchangeDataList = new ArrayList<HomeExchangeData>();
		/***ad数据处理****/
		JSONArray adJsonArray = reposonJson.getJSONArray("gallery");
		for (int i = 0; i < adJsonArray.length(); i++) {
			JSONObject adItem = adJsonArray.getJSONObject(i);
			HomeAdData adData = new HomeAdData();
			adData.id = adItem.getInt("id");
			adData.image_url = adItem.getString("img_url");
			// jump_url is read with getString and is required, while url_type, jump_id and
			// merchant_id use optInt and become 0 when absent or not numeric.
			adData.jump_url = adItem.getString("jump_url");
			adData.jump_type = adItem.optInt("url_type");
			adData.jump_id = adItem.optInt("jump_id");
			adData.dk = adItem.getLong("dk");
			adData.merchant_id = adItem.optInt("merchant_id");
			adDataList.add(adData);
		}
		/***兑换商品数据处理****/
		JSONArray exChangeArray = reposonJson.getJSONArray("exchange");
		for (int i = 0; i < exChangeArray.length(); i++) {
			JSONObject item = exChangeArray.getJSONObject(i);
	        HomeExchangeData data = new HomeExchangeData();
            data.id = item.getInt("id");
            data.name  = item.getString("name");
            // The point value goes into the price field. It is read as a raw value and parsed
            // through its text form, so "120" and the number 120 both give 120.0f, while
            // non-numeric text throws NumberFormatException instead of JSONException.
            data.price  = Float.parseFloat(item.get("point").toString());
            data.img_url  = item.getString("img_url");
            data.jump_url  = item.getString("jump_url");
            data.dk  = item.getLong("dk");
            // The cash price becomes 0.00f when its text is empty. Otherwise it is parsed, so
            // "9.90" gives 9.9f.
            if(StringUtils.isEmpty(item.opt("price").toString())){
                data.price_cash = 0.00f;
            }else{
                data.price_cash = Float.parseFloat(item.opt("price").toString());
            }
            exchangeDataList.add(data);
			
		}
		
	}

}
