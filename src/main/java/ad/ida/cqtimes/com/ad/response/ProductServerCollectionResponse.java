/*
 * Parses a saved list: the favourite and follow counts come from the top level, and each list item
 * becomes a ProductData.
 */
package ad.ida.cqtimes.com.ad.response;

import ad.ida.cqtimes.com.ad.data.ProductData;

import com.dalvozo.network.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏服务商列表
 */
public class ProductServerCollectionResponse extends Response{
	/***********************
	 * 
      {
		"list": [
		        {
		            "dk": "md5(goods_id)",
		            "title": "金字招牌牛肉麻辣烫",
		            "img":"商品图片",
		            "price":"商品原价",
		            "show_price":"显示价格",
		            "point": “所需积分",
		            "distance":"距离",
		            "jump_url":"跳转地址"
		        }
           ],
           "count_favorite":"收藏个数",
           "count_follow":"关注个数"
    } 
	 */
	
	public List<ProductData> pList;
    public String count_favorite;
    public String count_follow;
	
	@Override
	protected void jsonToObject() throws JSONException {
		pList = new ArrayList<ProductData>();

        // Both counts are kept as text and are required.
        count_favorite = reposonJson.getString("count_favorite");
        count_follow = reposonJson.getString("count_follow");

        JSONArray list = reposonJson.getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			ProductData data = new ProductData();
			// Each item must carry goods_id, title, price, point, jump_url, dk, img and distance,
			// while show_price is optional and defaults to an empty string.
			data.goods_id = item.getString("goods_id");
            data.title = item.getString("title");
            data.price = item.getString("price");
            data.point = item.getString("point");
            data.jump_url = item.getString("jump_url");
            data.dk = item.getString("dk");
            data.img = item.getString("img");
            data.show_price = item.optString("show_price");
            // distance is the only numeric field, and getLong accepts text such as "350" as 350.
            data.distance = item.getLong("distance");
			pList.add(data);
		}
	}

}
