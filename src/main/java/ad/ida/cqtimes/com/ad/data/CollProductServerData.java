/*
 * Holds one product's fields, all as strings, from goods_id to jump_url.
 */
package ad.ida.cqtimes.com.ad.data;

public class CollProductServerData {
    public String goods_id;
    public String title;
    public String point;
    public String dk;
    public String img;
    public String price;
    public String jump_url;
}
