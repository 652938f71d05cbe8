/*
 * Plain holder of VIP record strings: name, order, level, expiry, amounts and face.
 */
package ad.ida.cqtimes.com.ad.data;

public class VipInfoData {
    public String name;
    public String order_id;
    public String vip_level;
    public String  expire_time;
    public String amt;
    public String show_amt;
    public String  face ;
}
