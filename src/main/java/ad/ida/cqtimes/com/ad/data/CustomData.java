/*
 * Holds a merchant's id, dk, title, shop_sign and jump_url as strings.
 */
package ad.ida.cqtimes.com.ad.data;

public class CustomData {
    public String merchant_id;
    public String dk;
    public String title;
    public String shop_sign;
    public String jump_url;
}
