/*
 * Parses one goods item into a ProductDetailData, including its payment options from
 * buy_type_list.
 */
package ad.ida.cqtimes.com.ad.response;

import ad.ida.cqtimes.com.ad.data.ProductDetailData;

import com.dalvozo.network.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品描述
 */
public class ProductDetailResponse extends Response {

    /***
     *
     *
     * {
            "goods_id": "商品 id",
			"goods_title": "商品名",
			"price": “商品价格”,
			"point": “",//兑换所需积分”
			"stock": "库存",
			"img": "图片",
			"buy_type_list": [
			        { “buy_type”: "1", "title":"支付方式标题 1"},
			        { “buy_type”: "1", "title":"支付方式标题 2"}
			]
			“is_address”:"0/1"
		}
     *
     *
     *
     */
    public ProductDetailData data;

    @Override
    protected void jsonToObject() throws JSONException {
        data = new ProductDetailData();
        data.goods_id = reposonJson.getString("goods_id");
        data.goods_title = reposonJson.getString("goods_title");
        data.price = reposonJson.getString("price");
        data.point = reposonJson.getString("point");
        // stock and is_address are read with getInt, so text such as "5" becomes 5, while the
        // other fields stay strings.
        data.stock = reposonJson.getInt("stock");
        data.img = reposonJson.getString("img");
        // The option list is created before the array is read, so an empty buy_type_list leaves an
        // empty, non-null list.
        data.buy_type_list = new ArrayList<ProductDetailData.BuyTypeList>();
        data.is_address = reposonJson.getInt("is_address");

        // Each option must carry both buy_type and title. A missing array or key throws and leaves
        // data partly filled.
        JSONArray buy_type_list = reposonJson.getJSONArray("buy_type_list");
        for (int i = 0; i < buy_type_list.length(); i++) {
            JSONObject item = buy_type_list.getJSONObject(i);
            ProductDetailData.BuyTypeList type = new ProductDetailData.BuyTypeList();
            type.buy_type = item.getString("buy_type");
            type.title = item.getString("title");
            data.buy_type_list.add(type);
        }
    }
}
