/*
 * Plain holder of fan fields, all kept as strings.
 */
package ad.ida.cqtimes.com.ad.data;

public class FansData {

	public String uid,name,face,point,vip_level;
}
