/*
 * Plain holder of string fields for a merchant and goods ticket, including its code, QR code,
 * state and expiry time.
 */
package ad.ida.cqtimes.com.ad.data;

public class Ticket {

   public String merchant_id;
    public  String merchant_title;
    public String goods_id;
    public  String goods_title;
    public  String qrcode;
    public  String img ;
    public  String jump_url_merchant ;
    public  String jump_url_goods;
    public  String code ;
    public String state;
    public  String dk;
    public String expire_time;
}
