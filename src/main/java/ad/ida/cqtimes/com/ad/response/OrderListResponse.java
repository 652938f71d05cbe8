/*
 * Parses exchange orders: each entry in order_list becomes an OrderData, and its detail array is
 * turned into OrderGoods entries inside it.
 */
package ad.ida.cqtimes.com.ad.response;

import ad.ida.cqtimes.com.ad.data.OrderData;

import com.dalvozo.network.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分兑换订单
 */
public class OrderListResponse extends Response{
	
	public List<OrderData> orderDataList;
	
	@Override
	protected void jsonToObject() throws JSONException {
		orderDataList = new ArrayList<OrderData>();
		JSONArray order_list = reposonJson.getJSONArray("order_list");
		for (int i = 0; i < order_list.length(); i++) {
			JSONObject item = order_list.getJSONObject(i);
			OrderData od = new OrderData();
			// goodsList is created for each order before its details are read, so an empty detail
			// array gives an empty list rather than null.
			od.goodsList = new ArrayList<OrderData.OrderGoods>();
			od.order_id = item.getString("order_id");
			od.total_amt = item.getString("total_amt");
			od.express_amt = item.getString("express_amt");
			od.state = item.getString("state");
			od.dk = item.getString("dk");
			// expire_time and now_time are optional and become empty strings when absent. The
			// server's now_time is stored in current_time.
			od.expire_time = item.optString("expire_time");
			od.current_time = item.optString("now_time");
			
			// Each order must carry a detail array. The inner loop uses j so that it does not
			// clash with the outer index.
			JSONArray detail = item.getJSONArray("detail");
			for (int j = 0; j < detail.length(); j++) {
				JSONObject detailItem = detail.getJSONObject(j);
				OrderData.OrderGoods goods = new OrderData.OrderGoods();
				// Every detail key except price is read with getString and is therefore required.
				// One missing key throws and abandons the whole parse.
				goods.merchant_id = detailItem.getString("merchant_id");
				goods.merchant_title = detailItem.getString("merchant_title");
				goods.goods_id = detailItem.getString("goods_id");
				goods.goods_title = detailItem.getString("goods_title");
				goods.img = detailItem.getString("img");
				goods.point = detailItem.getString("point");
				goods.qty = detailItem.getString("qty");
				goods.is_gift = detailItem.getString("is_gift");
				goods.jump_url_goods = detailItem.getString("jump_url_goods");
				goods.jump_url_merchant = detailItem.getString("jump_url_merchant");
				goods.price = detailItem.optString("price");
				od.goodsList.add(goods);
			}
			// An order is added only after all of its goods have been parsed.
			orderDataList.add(od);
		}
	}

}
