/*
 * Holds an order's fields as strings together with a list of its goods.
 */
package ad.ida.cqtimes.com.ad.data;

import java.util.List;

public class OrderData {

    public String order_id, dk, state, total_amt, time,express_amt,expire_time,current_time;

    public List<OrderGoods> goodsList;


    /**
     * Describes one line item in an order; every value is kept as a string.
     */
    public static class OrderGoods {
        public String goods_id, img, price, merchant_title, merchant_id, qty, is_gift, jump_url_goods, jump_url_merchant,point,goods_title;
    }
}
