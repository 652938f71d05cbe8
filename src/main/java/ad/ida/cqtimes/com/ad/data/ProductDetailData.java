/*
 * Holds one product's detail fields, stock and purchase options.
 */
package ad.ida.cqtimes.com.ad.data;

import java.util.List;

public class ProductDetailData {

    public String goods_id, goods_title, price, img,point;
    public int is_address;
    public List<BuyTypeList> buy_type_list;
    public int stock;

    /**
     * Describes one purchase option as a title and a type string.
     */
    public static class BuyTypeList {
        public String title, buy_type;
    }
}
